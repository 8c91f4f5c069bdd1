/*
 * Holds color resource ids as public static int fields, grouped by the screen that uses them, so
 * drawing code can read every color id from one class. None of the fields are final, so a value
 * assigned at run time is what every later reader sees.
 */
package app.signal2;

import com.ixdenia.accentnetwork.R;

// Color resource ids.
public abstract class ColorResources {

    /**
     * Unlike the named groups below, these nineteen ids are written as integer literals, so
     * renaming or adding color resources never updates them; check them against the generated ids
     * whenever resources change.
     */
    public static int colorRes01 = 2131099754;
    public static int colorRes02 = 2131099760;
    public static int colorRes03 = 2131099761;
    public static int colorRes04 = 2131099764;
    public static int colorRes05 = 2131099765;
    public static int colorRes06 = 2131100417;
    public static int colorRes07 = 2131100418;
    public static int colorRes08 = 2131100422;
    public static int colorRes09 = 2131100437;
    public static int colorRes10 = 2131100438;
    public static int colorRes11 = 2131100439;
    public static int colorRes12 = 2131100440;
    public static int colorRes13 = 2131100441;
    public static int colorRes14 = 2131100442;
    public static int colorRes15 = 2131100443;
    public static int colorRes16 = 2131100444;
    public static int colorRes17 = 2131100457;
    public static int colorRes18 = 2131100461;
    public static int colorRes19 = 2131100462;

    // Speed test
    public static int trendGraphColor = com.ixdenia.accentnetwork.R.color.trendGraphColor;
    /**
     * The trend and history graphs each have their own id, so the two can be restyled separately.
     */
    public static int historyGraphColor = com.ixdenia.accentnetwork.R.color.historyGraphColor;
    // map area: CellTileProvider sectors
    public static int sector2gFill = com.ixdenia.accentnetwork.R.color.sector2gFill;
    /**
     * Each generation has a fill and a stroke id for its sector shapes, for 2G, 3G and 4G only;
     * this group has no 5G pair.
     */
    public static int sector2gStroke = com.ixdenia.accentnetwork.R.color.sector2gStroke;
    public static int sector3gFill = com.ixdenia.accentnetwork.R.color.sector3gFill;
    public static int sector3gStroke = com.ixdenia.accentnetwork.R.color.sector3gStroke;
    public static int sector4gFill = com.ixdenia.accentnetwork.R.color.sector4gFill;
    public static int sector4gStroke = com.ixdenia.accentnetwork.R.color.sector4gStroke;
    // settings area: colours of the views in com.ixdenia.accentnetwork.uicomponents
    public static int level1Fill = R.color.level1Fill;
    /**
     * Levels 1 to 4 each have a fill id here and a matching stroke id below, so a new level needs
     * both entries.
     */
    public static int level2Fill = R.color.level2Fill;
    public static int level3Fill = R.color.level3Fill;
    public static int level4Fill = R.color.level4Fill;
    public static int level1Stroke = R.color.level1Stroke;
    public static int level2Stroke = R.color.level2Stroke;
    public static int level3Stroke = R.color.level3Stroke;
    public static int level4Stroke = R.color.level4Stroke;
    /**
     * na, gsm, wcdma and lte each get a fill and a stroke id, with na kept as its own entry next
     * to the three technologies.
     */
    public static int naFill = R.color.naFill;
    public static int gsmFill = R.color.gsmFill;
    public static int wcdmaFill = R.color.wcdmaFill;
    public static int lteFill = R.color.lteFill;
    public static int naStroke = R.color.naStroke;
    public static int gsmStroke = R.color.gsmStroke;
    public static int wcdmaStroke = R.color.wcdmaStroke;
    public static int lteStroke = R.color.lteStroke;
    /**
     * One plain color per generation, separate from the fill and stroke pairs above, and the only
     * group here with a 5G entry.
     */
    public static int network2gColor = R.color.network2gColor;
    public static int network3gColor = R.color.network3gColor;
    public static int network4gColor = R.color.network4gColor;
    public static int network5gColor = R.color.network5gColor;

    // Logfiles screen: delete button tint of a logfile card
    public static int activeTint = R.color.activeTint;
    /**
     * The card's delete button switches between activeTint and inactiveTint.
     */
    public static int inactiveTint = R.color.inactiveTint;
}
