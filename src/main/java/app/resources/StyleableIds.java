/*
 * Holds two kinds of lookup data for styled views: int arrays of attribute ids, and int positions
 * that each pick one entry out of such an array. The position fields get their values from their
 * own initializers and the static block then fills all 143 array fields, both during class
 * initialization, which the JVM finishes before any other class can read a field here. Nothing in
 * the code ties a position field to a particular array, so each position only keeps its meaning
 * while its array keeps the same order and length. Every field is public, static and not final, so
 * any code can reassign it.
 */
package app.resources;

/**
 * Attribute id arrays for styled views, and the positions of single attributes within those arrays.
 */
public abstract class StyleableIds {
    /**
     * Each attrIndex field is a zero-based slot number, so a value of 6 reads the seventh entry of
     * whatever array it is used with; applied to styleable1 it would yield 2130968913. The type
     * system does not link a slot to its array, so inserting or removing an entry in an array
     * shifts what every later slot reads and does not raise an error. Renumber the affected
     * attrIndex fields whenever an array's order changes.
     */
    public static int attrIndex1 = 6;
    public static int attrIndex10 = 7;
    /**
     * A slot of 1 needs an array with at least two entries. Used on a single-entry array such as
     * styleable2, styleable3, styleable25 or styleable47, or on the empty styleable4 or
     * styleable14, the read throws ArrayIndexOutOfBoundsException rather than returning a default
     * value. Many attrIndex fields share this value, so the same slot number appears under many
     * names and each name still depends on its own array's order.
     */
    public static int attrIndex100 = 1;
    /**
     * With slot 20 the array needs at least 21 entries. Applied to styleable18, which holds 22
     * ids, it reads 2130969730, the second-to-last entry. Applied to styleable17, which holds only
     * seven, it would throw. The slot is only correct for an array whose twenty-first position
     * holds the intended id; a shorter or reordered array either fails or returns a neighbouring
     * id.
     */
    public static int attrIndex101 = 20;
    public static int attrIndex102 = 9;
    public static int attrIndex103 = 4;
    public static int attrIndex104 = 9;
    public static int attrIndex105 = 10;
    public static int attrIndex106 = 7;
    /**
     * Slot 23 is the last valid position of styleable24, which holds exactly 24 ids and ends with
     * 2130969607, and also of styleable35, which holds 24 as well. Appending an entry to either
     * array keeps this slot valid. Removing any entry before the end makes the slot run one past
     * the end and throw when read.
     */
    public static int attrIndex107 = 23;
    public static int attrIndex108 = 2;
    public static int attrIndex109 = 21;
    public static int attrIndex11 = 3;
    public static int attrIndex110 = 10;
    public static int attrIndex111 = 5;
    public static int attrIndex112 = 10;
    public static int attrIndex113 = 11;
    public static int attrIndex114 = 8;
    /**
     * Slot 24 shows why a slot's range depends on its array: it is one past the end of styleable24
     * and styleable35, both 24 entries long, yet it reads the last entry of styleable119,
     * 2130969857, because that array holds 25. The same number is therefore in range or out of
     * range purely by the length of the array paired with it.
     */
    public static int attrIndex115 = 24;
    public static int attrIndex116 = 22;
    public static int attrIndex117 = 11;
    public static int attrIndex118 = 6;
    public static int attrIndex119 = 12;
    public static int attrIndex12 = 4;
    public static int attrIndex120 = 9;
    public static int attrIndex121 = 25;
    public static int attrIndex122 = 23;
    public static int attrIndex123 = 12;
    public static int attrIndex124 = 7;
    public static int attrIndex125 = 13;
    public static int attrIndex126 = 26;
    public static int attrIndex127 = 24;
    public static int attrIndex128 = 13;
    /**
     * With no initializer this field holds 0, the Java default for an int static field. Slot 0 is
     * the first entry and exists in every array here except the two empty ones, styleable4 and
     * styleable14. Giving it an explicit value later changes which entry it reads and is only safe
     * once that entry exists.
     */
    public static int attrIndex129;
    public static int attrIndex13 = 10;
    public static int attrIndex130 = 8;
    public static int attrIndex131 = 14;
    public static int attrIndex132 = 27;
    public static int attrIndex133 = 25;
    public static int attrIndex134 = 14;
    public static int attrIndex135 = 1;
    public static int attrIndex136 = 9;
    public static int attrIndex137;
    public static int attrIndex138 = 15;
    public static int attrIndex139 = 28;
    /**
     * Slot 64 needs at least 65 entries, and only six arrays here are that long: styleable19
     * (127), styleable39 (124), styleable42 (122), styleable40 (115), styleable67 (76) and
     * styleable133 (74). Every other array is 42 entries or shorter, so this slot throws for each
     * of them.
     */
    public static int attrIndex14 = 64;
    public static int attrIndex140 = 26;
    public static int attrIndex141 = 15;
    public static int attrIndex142 = 10;
    public static int attrIndex143 = 1;
    public static int attrIndex144 = 29;
    public static int attrIndex145 = 16;
    public static int attrIndex146 = 11;
    public static int attrIndex147 = 30;
    public static int attrIndex148 = 17;
    public static int attrIndex149;
    public static int attrIndex15 = 8;
    public static int attrIndex150 = 12;
    public static int attrIndex151;
    /**
     * Slot 31 fits only arrays with at least 32 entries: styleable30, styleable102 and the six
     * long arrays. In styleable30 it reads 2130968824, the last of a run of consecutive values
     * from 2130968818. Trimming any entry from the front half of styleable30 would move that id to
     * slot 30, and this field would then read the next id instead.
     */
    public static int attrIndex152 = 31;
    public static int attrIndex153 = 18;
    public static int attrIndex154 = 13;
    public static int attrIndex155 = 1;
    public static int attrIndex156 = 32;
    public static int attrIndex157;
    public static int attrIndex158 = 19;
    public static int attrIndex159 = 14;
    public static int attrIndex16 = 2;
    public static int attrIndex160 = 33;
    public static int attrIndex161 = 1;
    public static int attrIndex162 = 20;
    public static int attrIndex163 = 15;
    public static int attrIndex164 = 34;
    public static int attrIndex165 = 2;
    public static int attrIndex166 = 21;
    public static int attrIndex167 = 16;
    public static int attrIndex168;
    public static int attrIndex169 = 35;
    /**
     * Uninitialized, so it reads slot 0. Because slot 0 is the first entry, the value it yields
     * changes if any entry is inserted at the front of its array. For example, styleable42 and
     * styleable39 start with the same id, but styleable56 and styleable57 start with 16842755 and
     * styleable143 starts with 16842960.
     */
    public static int attrIndex17;
    public static int attrIndex170 = 22;
    public static int attrIndex171;
    public static int attrIndex172 = 19;
    public static int attrIndex173 = 1;
    public static int attrIndex174;
    public static int attrIndex175 = 36;
    public static int attrIndex176;
    public static int attrIndex177 = 23;
    public static int attrIndex178 = 1;
    public static int attrIndex179 = 20;
    public static int attrIndex18 = 8;
    public static int attrIndex180 = 2;
    public static int attrIndex181;
    public static int attrIndex182 = 1;
    public static int attrIndex183 = 37;
    public static int attrIndex184 = 1;
    public static int attrIndex185 = 24;
    public static int attrIndex186 = 2;
    public static int attrIndex187 = 21;
    public static int attrIndex188 = 2;
    public static int attrIndex189 = 38;
    public static int attrIndex19 = 4;
    public static int attrIndex190 = 2;
    public static int attrIndex191 = 25;
    public static int attrIndex192;
    public static int attrIndex193 = 3;
    public static int attrIndex194 = 39;
    public static int attrIndex195 = 3;
    public static int attrIndex196 = 26;
    public static int attrIndex197;
    public static int attrIndex198 = 1;
    public static int attrIndex199 = 4;
    /**
     * Another field left at the default 0. Static int fields are zeroed before the class
     * initializer runs and then set in textual order, so an explicit initializer would take effect
     * before the static block fills the arrays. Any code that sets this field later must do so
     * before the code that reads a slot with it.
     */
    public static int attrIndex2;
    public static int attrIndex20 = 5;
    public static int attrIndex200 = 40;
    public static int attrIndex201 = 4;
    public static int attrIndex202 = 27;
    public static int attrIndex203 = 1;
    public static int attrIndex204 = 2;
    public static int attrIndex205;
    public static int attrIndex206 = 5;
    public static int attrIndex207 = 41;
    public static int attrIndex208 = 5;
    public static int attrIndex209 = 28;
    public static int attrIndex21 = 11;
    public static int attrIndex210 = 2;
    public static int attrIndex211 = 6;
    /**
     * Slot 42 is the first value that lies outside styleable30, whose 42 entries give it a last
     * slot of 41 holding 2130969790. From this value up, only the six arrays with 74 or more
     * entries can be read with the slot; every other array is shorter than styleable30.
     */
    public static int attrIndex212 = 42;
    public static int attrIndex213 = 6;
    public static int attrIndex214 = 29;
    public static int attrIndex215 = 3;
    public static int attrIndex216 = 7;
    public static int attrIndex217 = 43;
    public static int attrIndex218 = 7;
    public static int attrIndex219 = 30;
    public static int attrIndex22 = 65;
    public static int attrIndex220;
    public static int attrIndex221;
    public static int attrIndex222 = 8;
    public static int attrIndex223 = 44;
    public static int attrIndex224 = 8;
    public static int attrIndex225 = 31;
    public static int attrIndex226 = 1;
    public static int attrIndex227 = 1;
    public static int attrIndex228 = 9;
    public static int attrIndex229 = 45;
    public static int attrIndex23 = 9;
    public static int attrIndex230 = 9;
    public static int attrIndex231 = 32;
    public static int attrIndex232 = 2;
    public static int attrIndex233 = 2;
    public static int attrIndex234 = 10;
    public static int attrIndex235 = 46;
    public static int attrIndex236 = 10;
    public static int attrIndex237 = 33;
    public static int attrIndex238 = 3;
    public static int attrIndex239 = 3;
    public static int attrIndex24;
    public static int attrIndex240 = 12;
    public static int attrIndex241 = 47;
    public static int attrIndex242 = 11;
    public static int attrIndex243 = 34;
    public static int attrIndex244 = 4;
    public static int attrIndex245 = 4;
    public static int attrIndex246;
    public static int attrIndex247 = 14;
    public static int attrIndex248 = 48;
    public static int attrIndex249 = 12;
    public static int attrIndex25 = 1;
    public static int attrIndex250 = 35;
    public static int attrIndex251 = 5;
    public static int attrIndex252 = 1;
    public static int attrIndex253 = 49;
    public static int attrIndex254 = 13;
    public static int attrIndex255 = 36;
    public static int attrIndex256 = 7;
    public static int attrIndex257 = 2;
    public static int attrIndex258;
    /**
     * Slot 50 again fits only the six long arrays. Because styleable39 and styleable42 share their
     * first 13 entries and then diverge, with styleable42 holding two extra ids at slots 13 and
     * 14, a slot this high reads different ids in the two arrays even where their later contents
     * match.
     */
    public static int attrIndex259 = 50;
    public static int attrIndex26 = 9;
    public static int attrIndex260 = 14;
    public static int attrIndex261 = 37;
    public static int attrIndex262 = 8;
    public static int attrIndex263 = 3;
    public static int attrIndex264 = 51;
    public static int attrIndex265 = 15;
    public static int attrIndex266 = 39;
    public static int attrIndex267 = 9;
    public static int attrIndex268 = 4;
    public static int attrIndex269;
    public static int attrIndex27 = 6;
    public static int attrIndex270 = 52;
    public static int attrIndex271 = 16;
    public static int attrIndex272 = 40;
    public static int attrIndex273 = 10;
    public static int attrIndex274 = 5;
    public static int attrIndex275 = 1;
    public static int attrIndex276 = 53;
    public static int attrIndex277 = 17;
    public static int attrIndex278 = 41;
    public static int attrIndex279 = 6;
    public static int attrIndex28 = 12;
    public static int attrIndex280 = 2;
    public static int attrIndex281 = 54;
    public static int attrIndex282;
    public static int attrIndex283 = 18;
    public static int attrIndex284;
    public static int attrIndex285 = 7;
    public static int attrIndex286 = 3;
    public static int attrIndex287 = 55;
    public static int attrIndex288 = 1;
    public static int attrIndex289 = 19;
    /**
     * Slot 66 is within every one of the six long arrays, since the shortest of them,
     * styleable133, still reaches slot 73. The values used for these high slots run from 61
     * through 73, so each one is checked against the same six-array set.
     */
    public static int attrIndex29 = 66;
    public static int attrIndex290;
    public static int attrIndex291 = 1;
    public static int attrIndex292 = 8;
    public static int attrIndex293 = 4;
    public static int attrIndex294 = 56;
    public static int attrIndex295 = 2;
    public static int attrIndex296 = 20;
    public static int attrIndex297 = 1;
    public static int attrIndex298 = 2;
    public static int attrIndex299 = 9;
    public static int attrIndex3 = 6;
    public static int attrIndex30 = 10;
    public static int attrIndex300 = 5;
    public static int attrIndex301 = 57;
    public static int attrIndex302 = 3;
    public static int attrIndex303 = 21;
    public static int attrIndex304;
    public static int attrIndex305 = 2;
    public static int attrIndex306 = 3;
    public static int attrIndex307 = 6;
    public static int attrIndex308 = 58;
    public static int attrIndex309 = 4;
    public static int attrIndex31 = 2;
    public static int attrIndex310 = 23;
    public static int attrIndex311 = 1;
    public static int attrIndex312 = 3;
    public static int attrIndex313 = 4;
    public static int attrIndex314;
    public static int attrIndex315 = 7;
    public static int attrIndex316 = 59;
    public static int attrIndex317 = 5;
    public static int attrIndex318 = 4;
    public static int attrIndex319 = 5;
    public static int attrIndex32;
    public static int attrIndex320 = 1;
    public static int attrIndex321 = 2;
    public static int attrIndex322 = 8;
    public static int attrIndex323 = 60;
    public static int attrIndex33 = 13;
    public static int attrIndex34 = 67;
    public static int attrIndex35 = 11;
    public static int attrIndex36 = 3;
    public static int attrIndex37 = 1;
    public static int attrIndex38 = 14;
    public static int attrIndex39 = 68;
    public static int attrIndex4 = 2;
    public static int attrIndex40 = 12;
    public static int attrIndex41;
    public static int attrIndex42 = 4;
    public static int attrIndex43;
    public static int attrIndex44 = 2;
    public static int attrIndex45 = 15;
    public static int attrIndex46 = 69;
    public static int attrIndex47 = 13;
    public static int attrIndex48 = 1;
    public static int attrIndex49 = 5;
    public static int attrIndex5 = 3;
    public static int attrIndex50 = 1;
    public static int attrIndex51 = 3;
    public static int attrIndex52;
    public static int attrIndex53 = 16;
    public static int attrIndex54 = 70;
    public static int attrIndex55 = 14;
    public static int attrIndex56 = 3;
    public static int attrIndex57 = 6;
    public static int attrIndex58 = 2;
    public static int attrIndex59 = 4;
    public static int attrIndex6 = 9;
    public static int attrIndex60 = 1;
    public static int attrIndex61 = 17;
    public static int attrIndex62 = 71;
    public static int attrIndex63 = 15;
    public static int attrIndex64 = 4;
    public static int attrIndex65 = 3;
    public static int attrIndex66 = 5;
    public static int attrIndex67 = 2;
    public static int attrIndex68 = 18;
    public static int attrIndex69 = 72;
    /**
     * Slot 61 begins the run of values above 60. Like every high slot it needs one of the six long
     * arrays, and it reads a different id in each of them because those arrays differ in content
     * after their opening entries.
     */
    public static int attrIndex7 = 61;
    public static int attrIndex70 = 16;
    public static int attrIndex71 = 5;
    public static int attrIndex72;
    public static int attrIndex73 = 4;
    public static int attrIndex74 = 6;
    public static int attrIndex75 = 3;
    public static int attrIndex76 = 19;
    /**
     * At 73 this is the largest slot value among the attrIndex fields, and it equals the last slot
     * of styleable133, which holds exactly 74 ids ending with 2130969684. Since no slot value is
     * larger, every attrIndex value is in range for each of the six arrays with 74 or more
     * entries. Removing one entry from styleable133 would push this slot past the end.
     */
    public static int attrIndex77 = 73;
    public static int attrIndex78 = 17;
    public static int attrIndex79 = 6;
    public static int attrIndex8 = 7;
    public static int attrIndex80 = 1;
    public static int attrIndex81 = 6;
    public static int attrIndex82 = 7;
    public static int attrIndex83 = 4;
    public static int attrIndex84 = 20;
    public static int attrIndex85 = 18;
    public static int attrIndex86 = 7;
    public static int attrIndex87 = 2;
    public static int attrIndex88 = 7;
    public static int attrIndex89 = 8;
    public static int attrIndex9 = 1;
    public static int attrIndex90 = 5;
    public static int attrIndex91 = 21;
    public static int attrIndex92;
    public static int attrIndex93 = 19;
    public static int attrIndex94 = 8;
    public static int attrIndex95 = 3;
    public static int attrIndex96 = 8;
    public static int attrIndex97 = 9;
    public static int attrIndex98 = 6;
    /**
     * Slot 22 reads 2130969602 when applied to styleable24, the entry just before its last one.
     * The same slot is out of range for styleable18, whose 22 entries end at slot 21, so a
     * single-entry change in either array's length moves this slot between valid and invalid.
     */
    public static int attrIndex99 = 22;
    /**
     * Array fields are declared without initializers and are null until the static block assigns
     * them; because the class finishes initializing before outside code can read a field, callers
     * see the assigned arrays. The references are handed out directly, so writing into one of
     * these arrays changes what every later reader sees, and reassigning a field replaces the
     * array for all callers.
     */
    public static int[] styleable1;
    public static int[] styleable10;
    public static int[] styleable100;
    public static int[] styleable101;
    public static int[] styleable102;
    public static int[] styleable103;
    public static int[] styleable104;
    public static int[] styleable105;
    public static int[] styleable106;
    public static int[] styleable107;
    public static int[] styleable108;
    public static int[] styleable109;
    public static int[] styleable11;
    public static int[] styleable110;
    public static int[] styleable111;
    public static int[] styleable112;
    public static int[] styleable113;
    public static int[] styleable114;
    public static int[] styleable115;
    public static int[] styleable116;
    public static int[] styleable117;
    public static int[] styleable118;
    public static int[] styleable119;
    public static int[] styleable12;
    public static int[] styleable120;
    public static int[] styleable121;
    public static int[] styleable122;
    public static int[] styleable123;
    public static int[] styleable124;
    public static int[] styleable125;
    public static int[] styleable126;
    public static int[] styleable127;
    public static int[] styleable128;
    public static int[] styleable129;
    public static int[] styleable13;
    public static int[] styleable130;
    public static int[] styleable131;
    public static int[] styleable132;
    public static int[] styleable133;
    public static int[] styleable134;
    public static int[] styleable135;
    public static int[] styleable136;
    public static int[] styleable137;
    public static int[] styleable138;
    public static int[] styleable139;
    public static int[] styleable14;
    public static int[] styleable140;
    public static int[] styleable141;
    public static int[] styleable142;
    public static int[] styleable143;
    public static int[] styleable15;
    public static int[] styleable16;
    public static int[] styleable17;
    public static int[] styleable18;
    public static int[] styleable19;
    public static int[] styleable2;
    public static int[] styleable20;
    public static int[] styleable21;
    public static int[] styleable22;
    public static int[] styleable23;
    public static int[] styleable24;
    public static int[] styleable25;
    public static int[] styleable26;
    public static int[] styleable27;
    public static int[] styleable28;
    public static int[] styleable29;
    public static int[] styleable3;
    public static int[] styleable30;
    public static int[] styleable31;
    public static int[] styleable32;
    public static int[] styleable33;
    public static int[] styleable34;
    public static int[] styleable35;
    public static int[] styleable36;
    public static int[] styleable37;
    public static int[] styleable38;
    public static int[] styleable39;
    public static int[] styleable4;
    public static int[] styleable40;
    public static int[] styleable41;
    public static int[] styleable42;
    public static int[] styleable43;
    public static int[] styleable44;
    public static int[] styleable45;
    public static int[] styleable46;
    public static int[] styleable47;
    public static int[] styleable48;
    public static int[] styleable49;
    public static int[] styleable5;
    public static int[] styleable50;
    public static int[] styleable51;
    public static int[] styleable52;
    public static int[] styleable53;
    public static int[] styleable54;
    public static int[] styleable55;
    public static int[] styleable56;
    public static int[] styleable57;
    public static int[] styleable58;
    public static int[] styleable59;
    public static int[] styleable6;
    public static int[] styleable60;
    public static int[] styleable61;
    public static int[] styleable62;
    public static int[] styleable63;
    public static int[] styleable64;
    public static int[] styleable65;
    public static int[] styleable66;
    public static int[] styleable67;
    public static int[] styleable68;
    public static int[] styleable69;
    public static int[] styleable7;
    public static int[] styleable70;
    public static int[] styleable71;
    public static int[] styleable72;
    public static int[] styleable73;
    public static int[] styleable74;
    public static int[] styleable75;
    public static int[] styleable76;
    public static int[] styleable77;
    public static int[] styleable78;
    public static int[] styleable79;
    public static int[] styleable8;
    public static int[] styleable80;
    public static int[] styleable81;
    public static int[] styleable82;
    public static int[] styleable83;
    public static int[] styleable84;
    public static int[] styleable85;
    public static int[] styleable86;
    public static int[] styleable87;
    public static int[] styleable88;
    public static int[] styleable89;
    public static int[] styleable9;
    public static int[] styleable90;
    public static int[] styleable91;
    public static int[] styleable92;
    public static int[] styleable93;
    public static int[] styleable94;
    public static int[] styleable95;
    public static int[] styleable96;
    public static int[] styleable97;
    public static int[] styleable98;
    public static int[] styleable99;

    static {
        // Twenty-nine ids in ascending order, so valid slots are 0 through 28. Ascending order is
        // kept throughout this array: 2130969018 sits at slot 12 after 2130968984 and before
        // 2130969143. Inserting a new id in its sorted position shifts every entry after it by
        // one, and the attrIndex fields pointing past that position must move with it.
        styleable1 = new int[]{
                2130968655,
                2130968662,
                2130968663,
                2130968910,
                2130968911,
                2130968912,
                2130968913,
                2130968914,
                2130968915,
                2130968956,
                2130968983,
                2130968984,
                2130969018,
                2130969143,
                2130969151,
                2130969157,
                2130969158,
                2130969162,
                2130969182,
                2130969206,
                2130969337,
                2130969471,
                2130969526,
                2130969545,
                2130969546,
                2130969677,
                2130969681,
                2130969821,
                2130969835
        };
        // A single id, so only slot 0 is valid. The same value is also the first entry of
        // styleable44, styleable69 and styleable102, each a separate array; changing one of them
        // leaves the others untouched.
        styleable2 = new int[]{16842931};
        // One entry. The same value appears in several longer arrays but at different slots, for
        // example slot 0 in styleable27 and slot 11 in styleable39. A slot number taken from one
        // of those arrays cannot be reused on this one.
        styleable3 = new int[]{16843071};
        // An empty array: length is 0, so every indexed read throws ArrayIndexOutOfBoundsException
        // and a loop over it runs zero times. A slot of 0, the default of every attrIndex field
        // without an initializer, is also out of range here.
        styleable4 = new int[0];
        styleable5 = new int[]{
                2130968655,
                2130968662,
                2130968825,
                2130969143,
                2130969681,
                2130969835
        };
        // Two ids, so slots 0 and 1. A slot value of 2 or more, which most attrIndex fields hold,
        // runs past the end of this array.
        styleable6 = new int[]{
                2130969049,
                2130969188
        };
        styleable7 = new int[]{
                16842994,
                2130968730,
                2130968733,
                2130969325,
                2130969326,
                2130969467,
                2130969616,
                2130969624
        };
        // Holds the same six ids in the same order as styleable124, but the two are separate array
        // objects created by separate expressions. A write into one does not show up in the other,
        // and comparing them with == yields false even though their contents match.
        styleable8 = new int[]{
                16843036,
                16843156,
                16843157,
                16843158,
                16843532,
                16843533
        };
        styleable9 = new int[]{
                16842960,
                16843161
        };
        // Four ids, whose first entry, 16843161, is also the second entry of styleable9 and the
        // only entry of styleable125. The id therefore sits at slot 0 here and in styleable125 but
        // at slot 1 in styleable9, so a slot is specific to the array it is used with.
        styleable10 = new int[]{
                16843161,
                16843849,
                16843850,
                16843851
        };
        styleable11 = new int[]{
                16842964,
                16843919,
                16844096,
                2130969018,
                2130969050,
                2130969314,
                2130969315,
                2130969316,
                2130969667
        };
        styleable12 = new int[]{
                2130969658,
                2130969659,
                2130969663,
                2130969664
        };
        styleable13 = new int[]{
                2130969310,
                2130969311,
                2130969312
        };
        // Empty like styleable4, but a distinct zero-length object, since each array creation
        // expression makes a new array. Code that tells arrays apart by reference sees these two
        // as different; code that checks only length sees them as the same.
        styleable14 = new int[0];
        styleable15 = new int[]{
                16843033,
                2130969647,
                2130969818,
                2130969819
        };
        styleable16 = new int[]{
                16843074,
                2130969812,
                2130969813,
                2130969814
        };
        styleable17 = new int[]{
                16842804,
                16843117,
                16843118,
                16843119,
                16843120,
                16843666,
                16843667
        };
        // Twenty-two ids: one from the lower range followed by 21 from the higher range, ascending
        // overall. Slot 21 holds 2130969785 and is the last valid slot; slot 22 would throw.
        styleable18 = new int[]{
                16842804,
                2130968648,
                2130968649,
                2130968650,
                2130968651,
                2130968652,
                2130968996,
                2130968997,
                2130968998,
                2130968999,
                2130969001,
                2130969002,
                2130969003,
                2130969004,
                2130969022,
                2130969084,
                2130969120,
                2130969129,
                2130969235,
                2130969318,
                2130969730,
                2130969785
        };
        // At 127 entries this is the longest array here, with valid slots 0 through 126. Only its
        // first two entries come from the lower range, so any slot from 2 upward reads an id from
        // the 2130968578 and higher range.
        styleable19 = new int[]{
                16842839,
                16842926,
                2130968578,
                2130968579,
                2130968580,
                2130968581,
                2130968582,
                2130968583,
                2130968584,
                2130968585,
                2130968586,
                2130968587,
                2130968588,
                2130968589,
                2130968590,
                2130968592,
                2130968593,
                2130968594,
                2130968595,
                2130968596,
                2130968597,
                2130968598,
                2130968599,
                2130968600,
                2130968601,
                2130968602,
                2130968603,
                2130968604,
                2130968605,
                2130968606,
                2130968607,
                2130968608,
                2130968609,
                2130968610,
                2130968616,
                2130968620,
                2130968621,
                2130968622,
                2130968623,
                2130968646,
                2130968703,
                2130968722,
                2130968723,
                2130968724,
                2130968725,
                2130968726,
                2130968735,
                2130968736,
                2130968771,
                2130968782,
                2130968838,
                2130968839,
                2130968840,
                2130968842,
                2130968843,
                2130968844,
                2130968845,
                2130968870,
                2130968872,
                2130968894,
                2130968925,
                2130968974,
                2130968979,
                2130968980,
                2130968986,
                2130968991,
                2130969009,
                2130969010,
                2130969014,
                2130969015,
                2130969017,
                2130969157,
                2130969176,
                2130969321,
                2130969322,
                2130969323,
                2130969324,
                2130969327,
                2130969328,
                2130969329,
                2130969330,
                2130969331,
                2130969332,
                2130969333,
                2130969334,
                2130969335,
                2130969501,
                2130969502,
                2130969503,
                2130969525,
                2130969527,
                2130969553,
                2130969555,
                2130969556,
                2130969557,
                2130969582,
                2130969587,
                2130969589,
                2130969590,
                2130969635,
                2130969636,
                2130969693,
                2130969753,
                2130969755,
                2130969756,
                2130969757,
                2130969759,
                2130969760,
                2130969761,
                2130969762,
                2130969773,
                2130969774,
                2130969838,
                2130969839,
                2130969841,
                2130969842,
                2130969889,
                2130969904,
                2130969905,
                2130969906,
                2130969907,
                2130969908,
                2130969909,
                2130969910,
                2130969911,
                2130969912,
                2130969913
        };
        // Twenty-seven ids, all from the higher range and ascending, but not a single unbroken
        // run: 2130968670 is followed by 2130968672, skipping one value. A slot therefore cannot
        // be computed by subtracting the first id from the wanted one past that point; 2130968672
        // is at slot 7, not 8.
        styleable20 = new int[]{
                2130968644,
                2130968656,
                2130968666,
                2130968667,
                2130968668,
                2130968669,
                2130968670,
                2130968672,
                2130968673,
                2130968674,
                2130968675,
                2130968676,
                2130968677,
                2130968678,
                2130968679,
                2130968680,
                2130968681,
                2130968682,
                2130969159,
                2130969160,
                2130969234,
                2130969397,
                2130969401,
                2130969478,
                2130969480,
                2130969887,
                2130969888
        };
        styleable21 = new int[]{
                16843065,
                2130969148,
                2130969183,
                2130969411,
                2130969608,
                2130969610,
                2130969850,
                2130969853,
                2130969858
        };
        styleable22 = new int[]{
                2130968618,
                2130968664,
                2130969018,
                2130969068,
                2130969069,
                2130969070,
                2130969071,
                2130969072,
                2130969073,
                2130969074,
                2130969152,
                2130969406,
                2130969470,
                2130969493,
                2130969495,
                2130969496,
                2130969567
        };
        styleable23 = new int[]{
                16843072,
                2130968900,
                2130969200,
                2130969594,
                2130969602
        };
        styleable24 = new int[]{
                16843039,
                16843040,
                16843840,
                2130968664,
                2130968689,
                2130968690,
                2130968691,
                2130968692,
                2130968693,
                2130968695,
                2130968696,
                2130968697,
                2130968698,
                2130969137,
                2130969344,
                2130969345,
                2130969346,
                2130969493,
                2130969495,
                2130969496,
                2130969500,
                2130969594,
                2130969602,
                2130969607
        };
        // A single entry, so only slot 0 is usable; any attrIndex field with a value of 1 or more
        // throws on this array.
        styleable25 = new int[]{2130968627};
        styleable26 = new int[]{
                2130969552,
                2130969605
        };
        styleable27 = new int[]{
                16843071,
                16843072,
                2130968746,
                2130968747,
                2130968748,
                2130968750,
                2130968751,
                2130968752,
                2130968916,
                2130968917,
                2130968919,
                2130968920,
                2130968922
        };
        styleable28 = new int[]{
                2130968754,
                2130968755,
                2130968756,
                2130968757,
                2130968758,
                2130968759,
                2130968760,
                2130968761,
                2130968762,
                2130968763,
                2130968764
        };
        styleable29 = new int[]{
                16843016,
                2130968768,
                2130968769,
                2130968770
        };
        // Forty-two ids, the longest array outside the six with 74 or more entries, so its last
        // valid slot, 41, marks the boundary past which only those six arrays can be read. Seven
        // lower-range ids come first, then 35 higher-range ones, all ascending.
        styleable30 = new int[]{
                16842804,
                16842901,
                16842904,
                16842923,
                16843039,
                16843087,
                16843237,
                2130968774,
                2130968775,
                2130968779,
                2130968780,
                2130968783,
                2130968784,
                2130968785,
                2130968787,
                2130968788,
                2130968789,
                2130968790,
                2130968791,
                2130968792,
                2130968793,
                2130968798,
                2130968799,
                2130968800,
                2130968802,
                2130968818,
                2130968819,
                2130968820,
                2130968821,
                2130968822,
                2130968823,
                2130968824,
                2130969036,
                2130969149,
                2130969163,
                2130969168,
                2130969569,
                2130969594,
                2130969602,
                2130969612,
                2130969775,
                2130969790
        };
        styleable31 = new int[]{
                2130968773,
                2130968794,
                2130968795,
                2130968796,
                2130969591,
                2130969625,
                2130969627
        };
        styleable32 = new int[]{
                2130969184,
                2130969186,
                2130969187
        };
        styleable33 = new int[]{
                2130968814,
                2130968817
        };
        styleable34 = new int[]{
                2130968815,
                2130969375,
                2130969592
        };
        styleable35 = new int[]{
                2130968829,
                2130968830,
                2130968831,
                2130968923,
                2130969052,
                2130969053,
                2130969054,
                2130969055,
                2130969056,
                2130969057,
                2130969058,
                2130969059,
                2130969067,
                2130969131,
                2130969400,
                2130969576,
                2130969578,
                2130969668,
                2130969821,
                2130969823,
                2130969824,
                2130969831,
                2130969834,
                2130969837
        };
        styleable36 = new int[]{
                2130969248,
                2130969249
        };
        styleable37 = new int[]{
                16843173,
                16843551,
                16844359,
                2130968628,
                2130969230
        };
        styleable38 = new int[]{
                16843015,
                2130968727,
                2130968737,
                2130968738
        };
        // One hundred twenty-four ids. Its first 13 entries match the first 13 of styleable42, but
        // styleable42 then inserts two ids, so 16843551 sits at slot 13 here and at slot 15 there.
        // A slot shared by both arrays reads the same id only below slot 13.
        styleable39 = new int[]{
                16842948,
                16842960,
                16842972,
                16842996,
                16842997,
                16842999,
                16843000,
                16843001,
                16843002,
                16843039,
                16843040,
                16843071,
                16843072,
                16843551,
                16843552,
                16843553,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843701,
                16843702,
                16843770,
                16843840,
                2130968633,
                2130968636,
                2130968684,
                2130968685,
                2130968686,
                2130968766,
                2130968905,
                2130968906,
                2130968995,
                2130969100,
                2130969101,
                2130969102,
                2130969103,
                2130969104,
                2130969105,
                2130969106,
                2130969107,
                2130969108,
                2130969109,
                2130969110,
                2130969111,
                2130969112,
                2130969114,
                2130969115,
                2130969116,
                2130969117,
                2130969118,
                2130969139,
                2130969250,
                2130969251,
                2130969252,
                2130969253,
                2130969254,
                2130969255,
                2130969256,
                2130969257,
                2130969258,
                2130969259,
                2130969260,
                2130969261,
                2130969262,
                2130969263,
                2130969264,
                2130969265,
                2130969266,
                2130969267,
                2130969268,
                2130969269,
                2130969270,
                2130969271,
                2130969272,
                2130969273,
                2130969274,
                2130969275,
                2130969276,
                2130969277,
                2130969278,
                2130969279,
                2130969280,
                2130969281,
                2130969282,
                2130969283,
                2130969284,
                2130969285,
                2130969286,
                2130969287,
                2130969288,
                2130969289,
                2130969290,
                2130969291,
                2130969292,
                2130969293,
                2130969294,
                2130969295,
                2130969297,
                2130969298,
                2130969299,
                2130969300,
                2130969301,
                2130969302,
                2130969303,
                2130969304,
                2130969305,
                2130969308,
                2130969313,
                2130969461,
                2130969462,
                2130969509,
                2130969517,
                2130969523,
                2130969547,
                2130969548,
                2130969549,
                2130969861,
                2130969863,
                2130969865,
                2130969894
        };
        // One hundred fifteen ids. It shares long runs of values with styleable39 and styleable42
        // but includes ids they lack, such as 16842965 through 16842969 at slots 1 to 5, so its
        // slot numbers differ from theirs almost from the start.
        styleable40 = new int[]{
                16842948,
                16842965,
                16842966,
                16842967,
                16842968,
                16842969,
                16842972,
                16842996,
                16842997,
                16842998,
                16842999,
                16843000,
                16843001,
                16843002,
                16843039,
                16843040,
                16843071,
                16843072,
                16843699,
                16843700,
                16843701,
                16843702,
                16843840,
                16844091,
                16844092,
                2130968684,
                2130968685,
                2130968686,
                2130968766,
                2130968806,
                2130968807,
                2130968808,
                2130968809,
                2130968810,
                2130968902,
                2130968905,
                2130968906,
                2130969100,
                2130969101,
                2130969102,
                2130969103,
                2130969104,
                2130969105,
                2130969106,
                2130969107,
                2130969108,
                2130969109,
                2130969110,
                2130969111,
                2130969112,
                2130969114,
                2130969115,
                2130969116,
                2130969117,
                2130969118,
                2130969139,
                2130969242,
                2130969250,
                2130969251,
                2130969252,
                2130969253,
                2130969254,
                2130969255,
                2130969256,
                2130969257,
                2130969258,
                2130969259,
                2130969260,
                2130969261,
                2130969262,
                2130969263,
                2130969264,
                2130969265,
                2130969266,
                2130969267,
                2130969268,
                2130969269,
                2130969270,
                2130969271,
                2130969272,
                2130969273,
                2130969274,
                2130969275,
                2130969276,
                2130969277,
                2130969278,
                2130969279,
                2130969280,
                2130969281,
                2130969282,
                2130969283,
                2130969284,
                2130969285,
                2130969286,
                2130969287,
                2130969288,
                2130969289,
                2130969290,
                2130969291,
                2130969292,
                2130969293,
                2130969294,
                2130969295,
                2130969297,
                2130969298,
                2130969299,
                2130969300,
                2130969301,
                2130969302,
                2130969303,
                2130969304,
                2130969305,
                2130969308,
                2130969309,
                2130969313
        };
        styleable41 = new int[]{
                2130968908,
                2130969522
        };
        // One hundred twenty-two ids. Compared with styleable39 it adds 16843189 and 16843190 at
        // slots 13 and 14, which pushes every shared later entry two slots further along; changing
        // either array's contents requires checking slot fields against each array separately.
        styleable42 = new int[]{
                16842948,
                16842960,
                16842972,
                16842996,
                16842997,
                16842999,
                16843000,
                16843001,
                16843002,
                16843039,
                16843040,
                16843071,
                16843072,
                16843189,
                16843190,
                16843551,
                16843552,
                16843553,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843701,
                16843702,
                16843770,
                16843840,
                2130968633,
                2130968636,
                2130968684,
                2130968685,
                2130968686,
                2130968766,
                2130968901,
                2130968905,
                2130968906,
                2130968973,
                2130968995,
                2130969100,
                2130969101,
                2130969102,
                2130969103,
                2130969104,
                2130969105,
                2130969106,
                2130969107,
                2130969108,
                2130969109,
                2130969110,
                2130969111,
                2130969112,
                2130969114,
                2130969115,
                2130969116,
                2130969117,
                2130969118,
                2130969139,
                2130969250,
                2130969251,
                2130969252,
                2130969253,
                2130969254,
                2130969255,
                2130969256,
                2130969257,
                2130969258,
                2130969259,
                2130969260,
                2130969261,
                2130969262,
                2130969263,
                2130969264,
                2130969265,
                2130969266,
                2130969267,
                2130969269,
                2130969270,
                2130969271,
                2130969272,
                2130969273,
                2130969274,
                2130969275,
                2130969276,
                2130969277,
                2130969278,
                2130969279,
                2130969280,
                2130969281,
                2130969282,
                2130969283,
                2130969284,
                2130969285,
                2130969286,
                2130969287,
                2130969288,
                2130969289,
                2130969290,
                2130969292,
                2130969293,
                2130969294,
                2130969295,
                2130969297,
                2130969298,
                2130969299,
                2130969300,
                2130969301,
                2130969302,
                2130969303,
                2130969304,
                2130969305,
                2130969308,
                2130969313,
                2130969461,
                2130969462,
                2130969509,
                2130969517,
                2130969523,
                2130969549,
                2130969863,
                2130969865
        };
        styleable43 = new int[]{
                2130969229,
                2130969666
        };
        styleable44 = new int[]{
                16842931,
                2130969245,
                2130969246,
                2130969247,
                2130969296,
                2130969306,
                2130969307
        };
        styleable45 = new int[]{
                2130968643,
                2130968950,
                2130968951,
                2130968952,
                2130968953,
                2130968954,
                2130968955,
                2130968957,
                2130968958,
                2130968959,
                2130969408
        };
        styleable46 = new int[]{
                2130968641,
                2130968642,
                2130968683,
                2130968837,
                2130969000,
                2130969136,
                2130969634,
                2130969796
        };
        // A single id, 2130969018, which also appears in many other arrays at different slots:
        // slot 12 of styleable1, slot 3 of styleable11 and slot 2 of styleable22 and styleable100.
        // The same id never implies the same slot across arrays.
        styleable47 = new int[]{2130969018};
        styleable48 = new int[]{
                2130968828,
                2130969018,
                2130969060,
                2130969061,
                2130969149,
                2130969612,
                2130969617
        };
        // Two ids. Its first entry equals the only entry of styleable51, so slot 0 reads the same
        // id from either array, while slot 1 exists only here.
        styleable49 = new int[]{
                2130968687,
                2130968688
        };
        styleable50 = new int[]{
                16842766,
                2130968664,
                2130968665,
                2130968702,
                2130969018,
                2130969036,
                2130969075,
                2130969076,
                2130969149,
                2130969161,
                2130969399,
                2130969543,
                2130969569,
                2130969594,
                2130969602,
                2130969612,
                2130969881
        };
        // One entry, the same id found at slot 0 of styleable49. A slot of 1 that works on
        // styleable49 throws here.
        styleable51 = new int[]{2130968687};
        styleable52 = new int[]{
                2130969217,
                2130969319
        };
        styleable53 = new int[]{
                2130969121,
                2130969122,
                2130969123,
                2130969124,
                2130969125,
                2130969126,
                2130969127
        };
        styleable54 = new int[]{
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130969119,
                2130969128,
                2130969129,
                2130969130,
                2130969870
        };
        styleable55 = new int[]{
                16843017,
                16843264,
                2130969133
        };
        // Three ids. styleable57 holds the same ids minus the middle one, so 16842961 is at slot 2
        // here but slot 1 there; removing one entry shifts every later slot down by one.
        styleable56 = new int[]{
                16842755,
                16842960,
                16842961
        };
        // Two ids, the first and last of styleable56. Slot 2, valid in styleable56, runs past the
        // end of this array.
        styleable57 = new int[]{
                16842755,
                16842961
        };
        styleable58 = new int[]{
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };
        styleable59 = new int[]{
                16843173,
                16844052
        };
        styleable60 = new int[]{
                2130968630,
                2130968699,
                2130968721,
                2130968924,
                2130968945,
                2130969177,
                2130969178,
                2130969179,
                2130969180,
                2130969491,
                2130969571,
                2130969572,
                2130969573,
                2130969896
        };
        styleable61 = new int[]{
                2130969344,
                2130969345,
                2130969346,
                2130969493,
                2130969495,
                2130969496,
                2130969498,
                2130969500
        };
        styleable62 = new int[]{
                16843551,
                16843552,
                16843553,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843770,
                16843840,
                2130968949,
                2130969135,
                2130969461,
                2130969463,
                2130969861,
                2130969863,
                2130969865
        };
        // Twenty-one ids whose first 16 match styleable65 exactly. The last five are 2130969898
        // through 2130969902 here but 2130969897 through 2130969901 there, so slot 16 reads
        // 2130969898 here and 2130969897 in styleable65, and each later slot is likewise off by
        // one value.
        styleable63 = new int[]{
                16843551,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843770,
                16843840,
                2130968949,
                2130969135,
                2130969461,
                2130969463,
                2130969863,
                2130969865,
                2130969898,
                2130969899,
                2130969900,
                2130969901,
                2130969902
        };
        styleable64 = new int[]{
                2130968949,
                2130968995,
                2130969135,
                2130969227,
                2130969463,
                2130969509,
                2130969511,
                2130969512,
                2130969513,
                2130969514,
                2130969628,
                2130969863
        };
        // Twenty-one ids, shifted by one value in the tail against styleable63: the run starts at
        // 2130969897 here. Slots 0 through 15 read the same ids as in styleable63; slots 16
        // through 20 do not.
        styleable65 = new int[]{
                16843551,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843770,
                16843840,
                2130968949,
                2130969135,
                2130969461,
                2130969463,
                2130969863,
                2130969865,
                2130969897,
                2130969898,
                2130969899,
                2130969900,
                2130969901
        };
        styleable66 = new int[]{
                2130969135,
                2130969463,
                2130969464,
                2130969465,
                2130969481,
                2130969483,
                2130969484,
                2130969867,
                2130969868,
                2130969869,
                2130969891,
                2130969892,
                2130969893
        };
        // Seventy-six ids, the second shortest of the six long arrays, with valid slots 0 through
        // 75. Its nine lower-range ids come first, followed by 67 higher-range ones ascending.
        styleable67 = new int[]{
                16842948,
                16842996,
                16842997,
                16842999,
                16843000,
                16843001,
                16843002,
                16843701,
                16843702,
                2130968684,
                2130968685,
                2130968686,
                2130968766,
                2130968905,
                2130968906,
                2130969139,
                2130969250,
                2130969251,
                2130969252,
                2130969253,
                2130969254,
                2130969255,
                2130969256,
                2130969257,
                2130969258,
                2130969259,
                2130969260,
                2130969261,
                2130969262,
                2130969263,
                2130969264,
                2130969265,
                2130969266,
                2130969267,
                2130969268,
                2130969269,
                2130969270,
                2130969271,
                2130969272,
                2130969273,
                2130969274,
                2130969275,
                2130969276,
                2130969277,
                2130969278,
                2130969279,
                2130969280,
                2130969281,
                2130969282,
                2130969283,
                2130969285,
                2130969286,
                2130969287,
                2130969288,
                2130969289,
                2130969290,
                2130969291,
                2130969292,
                2130969293,
                2130969294,
                2130969295,
                2130969297,
                2130969298,
                2130969299,
                2130969300,
                2130969301,
                2130969302,
                2130969303,
                2130969304,
                2130969305,
                2130969308,
                2130969313,
                2130969398,
                2130969403,
                2130969410,
                2130969414
        };
        styleable68 = new int[]{
                16842927,
                16842948,
                16843046,
                16843047,
                16843048,
                2130968984,
                2130968989,
                2130969404,
                2130969611
        };
        styleable69 = new int[]{
                16842931,
                16842996,
                16842997,
                16843137
        };
        styleable70 = new int[]{
                2130969181,
                2130969185
        };
        styleable71 = new int[]{
                16843436,
                16843437
        };
        styleable72 = new int[]{
                2130968657,
                2130968658,
                2130968659,
                2130968660,
                2130968664
        };
        styleable73 = new int[]{
                2130969347,
                2130969348,
                2130969349,
                2130969350,
                2130969351,
                2130969352
        };
        styleable74 = new int[]{
                16843296,
                16843916,
                2130969008,
                2130969620,
                2130969621,
                2130969622,
                2130969623
        };
        styleable75 = new int[]{
                16842964,
                16843191,
                16843192,
                16843193,
                16843194,
                16843237,
                2130968664,
                2130968665,
                2130968933,
                2130969018,
                2130969162,
                2130969164,
                2130969165,
                2130969166,
                2130969169,
                2130969170,
                2130969569,
                2130969594,
                2130969602,
                2130969669,
                2130969670,
                2130969836
        };
        styleable76 = new int[]{
                16842766,
                2130968772,
                2130969591,
                2130969627
        };
        styleable77 = new int[]{
                16843277,
                2130968664,
                2130968960,
                2130968961,
                2130968962,
                2130968963,
                2130969477,
                2130969554,
                2130969914,
                2130969915,
                2130969916
        };
        styleable78 = new int[]{
                16843191,
                16843192,
                16843193,
                16843194,
                2130969198,
                2130969210,
                2130969211,
                2130969218,
                2130969219,
                2130969224
        };
        styleable79 = new int[]{
                16843237,
                2130968749,
                2130968774,
                2130968776,
                2130968777,
                2130968778,
                2130968779,
                2130969569,
                2130969594,
                2130969602,
                2130969660,
                2130969669,
                2130969670
        };
        styleable80 = new int[]{
                16843015,
                2130968727,
                2130968729,
                2130968731,
                2130968732,
                2130968737,
                2130968765,
                2130968781,
                2130969039,
                2130969046,
                2130969883
        };
        styleable81 = new int[]{
                2130969661,
                2130969662
        };
        styleable82 = new int[]{
                2130968985,
                2130968987,
                2130968988,
                2130968990,
                2130969236
        };
        styleable83 = new int[]{
                2130968737,
                2130969883
        };
        // Two ids that recur as an adjacent pair in many other arrays, for example at slots 3 and
        // 4 of styleable23, slots 21 and 22 of styleable24 and the last two slots of styleable101
        // and styleable121. Here they sit at slots 0 and 1.
        styleable84 = new int[]{
                2130969594,
                2130969602
        };
        styleable85 = new int[]{
                2130969799,
                2130969800,
                2130969801,
                2130969802,
                2130969854,
                2130969855,
                2130969856
        };
        // Three ids; styleable87 holds the same last two but a different first id. Slots 1 and 2
        // read the same values in both arrays, slot 0 does not.
        styleable86 = new int[]{
                16843958,
                16844159,
                2130969318
        };
        // Same length as styleable86 and matching at slots 1 and 2. Its first entry, 16842804, is
        // also the first entry of styleable17, styleable18, styleable30 and others.
        styleable87 = new int[]{
                16842804,
                16844159,
                2130969318
        };
        styleable88 = new int[]{
                2130968664,
                2130968816,
                2130969228
        };
        styleable89 = new int[]{
                2130969338,
                2130969340,
                2130969470,
                2130969678,
                2130969822
        };
        styleable90 = new int[]{
                16842766,
                16842960,
                16843156,
                16843230,
                16843231,
                16843232
        };
        styleable91 = new int[]{
                16842754,
                16842766,
                16842960,
                16843014,
                16843156,
                16843230,
                16843231,
                16843233,
                16843234,
                16843235,
                16843236,
                16843237,
                16843375,
                2130968591,
                2130968611,
                2130968613,
                2130968629,
                2130968909,
                2130969169,
                2130969170,
                2130969479,
                2130969609,
                2130969844
        };
        styleable92 = new int[]{
                16842926,
                16843052,
                16843053,
                16843054,
                16843055,
                16843056,
                16843057,
                2130969542,
                2130969671
        };
        styleable93 = new int[]{
                2130969415,
                2130969416,
                2130969417,
                2130969418,
                2130969419,
                2130969420
        };
        styleable94 = new int[]{
                2130968633,
                2130968636,
                2130968995,
                2130969460,
                2130969462,
                2130969509,
                2130969547,
                2130969548,
                2130969549,
                2130969863
        };
        styleable95 = new int[]{
                2130969482,
                2130969485
        };
        styleable96 = new int[]{
                2130968639,
                2130968946,
                2130969242,
                2130969421,
                2130969461,
                2130969613
        };
        styleable97 = new int[]{
                2130968964,
                2130969243
        };
        styleable98 = new int[]{
                2130969727,
                2130969728,
                2130969729
        };
        styleable99 = new int[]{
                16843093,
                16843097,
                16843173,
                2130969343,
                2130969594
        };
        // Sixteen ids, all from the higher range and ascending; 2130969018 is at slot 2 and
        // 2130969405 is the last, at slot 15.
        styleable100 = new int[]{
                2130968614,
                2130968664,
                2130969018,
                2130969196,
                2130969197,
                2130969202,
                2130969203,
                2130969207,
                2130969208,
                2130969209,
                2130969221,
                2130969222,
                2130969223,
                2130969224,
                2130969233,
                2130969405
        };
        styleable101 = new int[]{
                2130969142,
                2130969205,
                2130969407,
                2130969493,
                2130969498,
                2130969500,
                2130969594,
                2130969602
        };
        // Thirty-six ids: four lower-range ids at slots 0 to 3, then 32 higher-range ones,
        // ascending throughout. Slot 31 is valid here, so this array joins the six long ones among
        // those that slot values up to 35 can read.
        styleable102 = new int[]{
                16842931,
                16842964,
                16842973,
                16843039,
                2130968705,
                2130968987,
                2130968988,
                2130969006,
                2130969018,
                2130969142,
                2130969197,
                2130969199,
                2130969201,
                2130969202,
                2130969203,
                2130969204,
                2130969209,
                2130969210,
                2130969211,
                2130969212,
                2130969213,
                2130969214,
                2130969215,
                2130969216,
                2130969220,
                2130969222,
                2130969224,
                2130969225,
                2130969405,
                2130969594,
                2130969602,
                2130969672,
                2130969673,
                2130969674,
                2130969675,
                2130969845
        };
        styleable103 = new int[]{
                2130968813,
                2130969726
        };
        styleable104 = new int[]{
                2130968645,
                2130968992,
                2130968993,
                2130968994,
                2130969317,
                2130969394,
                2130969402,
                2130969466,
                2130969475,
                2130969487,
                2130969570,
                2130969642,
                2130969643,
                2130969644,
                2130969645,
                2130969646,
                2130969846,
                2130969847,
                2130969848
        };
        styleable105 = new int[]{
                16843126,
                16843465,
                2130969490
        };
        styleable106 = new int[]{2130969657};
        styleable107 = new int[]{
                16842972,
                16843551,
                2130969284,
                2130969461,
                2130969894
        };
        styleable108 = new int[]{2130969375};
        styleable109 = new int[]{
                2130969412,
                2130969886
        };
        styleable110 = new int[]{
                2130969492,
                2130969499
        };
        styleable111 = new int[]{
                16842948,
                16842987,
                16842993,
                2130969077,
                2130969078,
                2130969079,
                2130969080,
                2130969081,
                2130969244,
                2130969568,
                2130969633,
                2130969648
        };
        styleable112 = new int[]{2130969190};
        styleable113 = new int[]{2130968694};
        styleable114 = new int[]{
                16842804,
                16843087,
                16843088,
                2130968664,
                2130968965,
                2130968967,
                2130969018,
                2130969132,
                2130969150,
                2130969470,
                2130969669,
                2130969670,
                2130969820
        };
        styleable115 = new int[]{
                16842804,
                16842970,
                16843039,
                16843087,
                16843088,
                16843296,
                16843364,
                2130968634,
                2130968635,
                2130968647,
                2130968654,
                2130968664,
                2130968818,
                2130968899,
                2130968966,
                2130969138,
                2130969142,
                2130969150,
                2130969171,
                2130969241,
                2130969550,
                2130969551,
                2130969579,
                2130969580,
                2130969581,
                2130969676,
                2130969685,
                2130969882,
                2130969895
        };
        styleable116 = new int[]{
                2130968928,
                2130968929,
                2130968930,
                2130968931,
                2130968932,
                2130968934,
                2130968935,
                2130968936,
                2130968937,
                2130968938
        };
        styleable117 = new int[]{
                2130968916,
                2130968917,
                2130968918,
                2130968919,
                2130968920,
                2130968921,
                2130968922,
                2130969594,
                2130969602,
                2130969669,
                2130969670
        };
        styleable118 = new int[]{
                16843039,
                16843040,
                16843840,
                2130968664,
                2130968689,
                2130968927,
                2130969594,
                2130969602
        };
        styleable119 = new int[]{
                16842766,
                16842788,
                16843078,
                16843486,
                16843487,
                2130969140,
                2130969141,
                2130969231,
                2130969232,
                2130969413,
                2130969797,
                2130969798,
                2130969803,
                2130969804,
                2130969805,
                2130969809,
                2130969810,
                2130969811,
                2130969815,
                2130969816,
                2130969817,
                2130969850,
                2130969851,
                2130969852,
                2130969857
        };
        styleable120 = new int[]{
                2130969630,
                2130969631,
                2130969632
        };
        styleable121 = new int[]{
                16843039,
                2130968612,
                2130968637,
                2130968661,
                2130968664,
                2130968665,
                2130969018,
                2130969395,
                2130969594,
                2130969602
        };
        styleable122 = new int[]{
                16842930,
                16843126,
                16843131,
                16843362,
                2130969526
        };
        styleable123 = new int[]{
                16842960,
                2130968907
        };
        // Identical in content and order to styleable8 but a separate array; reading either gives
        // the same id at every slot until some code writes into one of them.
        styleable124 = new int[]{
                16843036,
                16843156,
                16843157,
                16843158,
                16843532,
                16843533
        };
        // One id, also the first entry of styleable10 and the second entry of styleable9.
        styleable125 = new int[]{16843161};
        styleable126 = new int[]{2130968968};
        styleable127 = new int[]{
                16843044,
                16843045,
                16843074,
                2130969615,
                2130969641,
                2130969689,
                2130969690,
                2130969694,
                2130969806,
                2130969807,
                2130969808,
                2130969849,
                2130969859,
                2130969860
        };
        // One id, 2130969883, which is also the last entry of styleable80 (slot 10) and the second
        // entry of styleable83 (slot 1).
        styleable128 = new int[]{2130969883};
        styleable129 = new int[]{
                16842754,
                16842994,
                16843087
        };
        // Twenty-seven ids in an almost unbroken run from 2130969697, with gaps after 2130969718
        // and after 2130969721. Up to slot 21 the slot equals the id minus 2130969697, but
        // 2130969720 is at slot 22, not 23, because of the first gap.
        styleable130 = new int[]{
                2130969697,
                2130969698,
                2130969699,
                2130969700,
                2130969701,
                2130969702,
                2130969703,
                2130969704,
                2130969705,
                2130969706,
                2130969707,
                2130969708,
                2130969709,
                2130969710,
                2130969711,
                2130969712,
                2130969713,
                2130969714,
                2130969715,
                2130969716,
                2130969717,
                2130969718,
                2130969720,
                2130969721,
                2130969723,
                2130969724,
                2130969725
        };
        styleable131 = new int[]{
                16842901,
                16842902,
                16842903,
                16842904,
                16842906,
                16842907,
                16843105,
                16843106,
                16843107,
                16843108,
                16843692,
                16844165,
                2130969120,
                2130969129,
                2130969730,
                2130969785
        };
        styleable132 = new int[]{2130969780};
        // Seventy-four ids, the shortest of the six long arrays, so its last slot, 73, is the
        // largest value any attrIndex field holds. Seven lower-range ids come first, then 67
        // higher-range ones, ascending.
        styleable133 = new int[]{
                16842766,
                16842906,
                16843039,
                16843071,
                16843088,
                16843095,
                16843098,
                2130968710,
                2130968711,
                2130968712,
                2130968713,
                2130968714,
                2130968715,
                2130968716,
                2130968717,
                2130968718,
                2130968719,
                2130968720,
                2130968939,
                2130968940,
                2130968941,
                2130968942,
                2130968943,
                2130968944,
                2130968947,
                2130968948,
                2130969026,
                2130969027,
                2130969028,
                2130969029,
                2130969030,
                2130969031,
                2130969032,
                2130969033,
                2130969040,
                2130969041,
                2130969042,
                2130969043,
                2130969044,
                2130969045,
                2130969047,
                2130969048,
                2130969051,
                2130969144,
                2130969145,
                2130969146,
                2130969147,
                2130969153,
                2130969154,
                2130969155,
                2130969156,
                2130969504,
                2130969505,
                2130969506,
                2130969507,
                2130969508,
                2130969519,
                2130969520,
                2130969521,
                2130969539,
                2130969540,
                2130969541,
                2130969594,
                2130969602,
                2130969650,
                2130969651,
                2130969652,
                2130969653,
                2130969654,
                2130969655,
                2130969656,
                2130969682,
                2130969683,
                2130969684
        };
        styleable134 = new int[]{
                16842804,
                2130969034,
                2130969035
        };
        // Thirty ids, valid slots 0 through 29; the first two come from the lower range and the
        // rest ascend from 2130968728.
        styleable135 = new int[]{
                16842927,
                16843072,
                2130968728,
                2130968826,
                2130968827,
                2130968910,
                2130968911,
                2130968912,
                2130968913,
                2130968914,
                2130968915,
                2130969337,
                2130969339,
                2130969396,
                2130969405,
                2130969468,
                2130969469,
                2130969526,
                2130969677,
                2130969679,
                2130969680,
                2130969821,
                2130969825,
                2130969826,
                2130969827,
                2130969828,
                2130969829,
                2130969830,
                2130969832,
                2130969833
        };
        styleable136 = new int[]{
                16842804,
                16842904,
                16842965,
                16842998,
                16843071,
                16843072,
                16843087,
                2130968664
        };
        styleable137 = new int[]{
                16843552,
                16843553,
                16843554,
                16843555,
                16843556,
                16843557,
                16843558,
                16843559,
                16843560,
                16843770,
                16843840,
                2130969861
        };
        styleable138 = new int[]{
                16842960,
                2130968653,
                2130968903,
                2130968904,
                2130969012,
                2130969243,
                2130969458,
                2130969509,
                2130969649,
                2130969862,
                2130969864
        };
        styleable139 = new int[]{
                2130968907,
                2130969563,
                2130969564,
                2130969565,
                2130969566
        };
        styleable140 = new int[]{
                16842752,
                16842970,
                2130969494,
                2130969497,
                2130969795
        };
        styleable141 = new int[]{
                16842964,
                2130968664,
                2130968665
        };
        // One id, which is also slot 0 of styleable39, styleable40, styleable42, styleable67 and
        // styleable111, and slot 1 of styleable68.
        styleable142 = new int[]{16842948};
        // The last array assigned. Its first id, 16842960, is also slot 0 of styleable9,
        // styleable123 and styleable138; once this assignment runs, all 143 array fields have been
        // given an array.
        styleable143 = new int[]{
                16842960,
                16842994,
                16842995
        };

    }

}
