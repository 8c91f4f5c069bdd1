/*
 * Turns Android telephony readings into short display labels: TelephonyManager network-type
 * constants become a technology name or a generation, and UMTS, GSM, LTE and NR channel numbers
 * become band labels. Each method is a chain of nested ternaries that tests its argument against
 * one constant or one inclusive IntRange at a time, and the first match picks the label. In the
 * closing chain the labels are written in the reverse of the test order. The methods keep no
 * state, so they can be called in any order through the one instance, and null input yields "N/A"
 * from every one of them.
 */
package app.signal;

import android.telephony.TelephonyManager;

import kotlin.ranges.IntRange;

/**
 * Holds only the static instance and stateless methods, each mapping one nullable Integer to a
 * String. Nothing is cached, so each call builds its IntRange objects again, and the same argument
 * always gives the same label.
 */
public final class BandResolver {
    /**
     * The single object callers use: the constructor is private and the methods are not static. It
     * is created eagerly when the class is initialised.
     */
    public static final BandResolver instance = new BandResolver();

    /**
     * Private so that no second instance exists; there are no per-object fields to set up.
     */
    private BandResolver() {
    }

    /**
     * Returns the technology name for a TelephonyManager network-type constant.
     * NETWORK_TYPE_UNKNOWN is the only value that yields "-". Null, and any int that is not one of
     * the 19 other listed constants, both yield "N/A", so a caller cannot tell a null argument
     * from an unlisted type. Most labels repeat the constant's suffix, but HSPAP becomes "HSPA+",
     * IDEN becomes "iDen" and EHRPD becomes "eHRPD".
     */
    public final String networkTypeName(Integer networkType) {
        // Each clause unboxes networkType only after the null test, and != then compares it as an
        // int with the constant. The labels close in the reverse of the test order: UNKNOWN is
        // tested first and owns the last label "-", and NR is tested last and owns "NR", which
        // sits just after "N/A". Example: NETWORK_TYPE_LTE fails the first 13 tests (UNKNOWN
        // through EVDO_B), matches the 14th and returns the 14th label from the end, "LTE".
        return (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_GPRS) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_EDGE) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_UMTS) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_CDMA) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_EVDO_0) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_EVDO_A) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_1xRTT) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_HSDPA) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_HSUPA) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_HSPA) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_IDEN) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_EVDO_B) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_LTE) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_EHRPD) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_HSPAP) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_GSM) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_TD_SCDMA) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_IWLAN) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_NR) ? "N/A" :
                "NR" :
                "IWLAN" :
                "TD_SCDMA" :
                "GSM" :
                "HSPA+" :
                "eHRPD" :
                "LTE" :
                "EVDO_B" :
                "iDen" :
                "HSPA" :
                "HSUPA" :
                "HSDPA" :
                "1xRTT" :
                "EVDO_A" :
                "EVDO_0" :
                "CDMA" :
                "UMTS" :
                "EDGE" :
                "GPRS" : "-";
    }

    /**
     * Collapses a network-type constant into a generation label. GPRS, EDGE and GSM give "2G".
     * UMTS, HSDPA, HSUPA, HSPA, HSPAP and IWLAN give "3G". LTE gives "4G" and NR gives "5G". CDMA,
     * EVDO_0, EVDO_A, EVDO_B, 1xRTT, EHRPD, IDEN and TD_SCDMA are not grouped and return the same
     * names networkTypeName gives them. UNKNOWN gives "-", and null or any unlisted int gives
     * "N/A".
     */
    public final String generationName(Integer networkType) {
        // The second and third clauses join several constants with && so that one test covers a
        // whole group: a value moves on only if it differs from every member, and equality with
        // any member picks the group label. Example: NETWORK_TYPE_HSPAP passes the UNKNOWN test
        // and the 2G group test, fails the 3G group test and returns "3G". Only "2G", "3G", "4G"
        // and "5G" match the cases in SignalColors.networkTypeColor; every other label from here
        // falls to its Color.BLACK default.
        return (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN) ?
                ((networkType == null || networkType != TelephonyManager.NETWORK_TYPE_GPRS) && (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_EDGE) && (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_GSM)) ?
                ((networkType == null || networkType != TelephonyManager.NETWORK_TYPE_UMTS) && (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_HSDPA) && (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_HSUPA) && (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_HSPA) && (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_HSPAP) && (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_IWLAN)) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_CDMA) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_EVDO_0) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_EVDO_A) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_1xRTT) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_IDEN) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_EVDO_B) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_LTE) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_EHRPD) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_TD_SCDMA) ?
                (networkType == null || networkType != TelephonyManager.NETWORK_TYPE_NR) ?
                "N/A" :
                "5G" :
                "TD_SCDMA" :
                "eHRPD" :
                "4G" :
                "EVDO_B" :
                "iDen" :
                "1xRTT" :
                "EVDO_A" :
                "EVDO_0" :
                "CDMA" :
                "3G" :
                "2G" :
                "-";
    }

    /**
     * Maps a UMTS channel number to a band label. Each pair of numbers is handed to IntRange, and the
     * first test whose contains call returns true decides the label. Tests run from the outermost inward,
     * and the label for the first test is the last one written. UMTS700, UMTS800, UMTS1500 and
     * UMTS1700 each stand for three pairs, and UMTS850 and UMTS1900 for two, so a label alone does
     * not identify the pair. Null, or a number no pair accepts, gives "N/A".
     */
    public final String umtsBandName(Integer arfcn) {
        // The null test comes first in every clause so contains never receives a null to unbox. (4387,
        // 4413) is tried before (4357, 4458), and their labels differ (UMTS800 against UMTS850),
        // so reordering them changes the answer for any number both accept. A call that ends at
        // "N/A" creates all 21 IntRange objects.
        return (arfcn == null || !new IntRange(10562, 10838).contains(arfcn)) ?
                ((arfcn == null || !new IntRange(9662, 9938).contains(arfcn)) ?
                        ((arfcn == null || !new IntRange(1162, 1513).contains(arfcn)) ?
                                ((arfcn == null || !new IntRange(1537, 1738).contains(arfcn)) ?
                                        ((arfcn == null || !new IntRange(4387, 4413).contains(arfcn)) ?
                                                ((arfcn == null || !new IntRange(4357, 4458).contains(arfcn)) ?
                                                        ((arfcn == null || !new IntRange(2237, 2563).contains(arfcn)) ?
                                                                ((arfcn == null || !new IntRange(2937, 3088).contains(arfcn)) ?
                                                                        ((arfcn == null || !new IntRange(9237, 9387).contains(arfcn)) ?
                                                                                ((arfcn == null || !new IntRange(3112, 3388).contains(arfcn)) ?
                                                                                        ((arfcn == null || !new IntRange(3712, 3787).contains(arfcn)) ?
                                                                                                ((arfcn == null || !new IntRange(3842, 3903).contains(arfcn)) ?
                                                                                                        ((arfcn == null || !new IntRange(4017, 4043).contains(arfcn)) ?
                                                                                                                ((arfcn == null || !new IntRange(4117, 4143).contains(arfcn)) ?
                                                                                                                        ((arfcn == null || !new IntRange(712, 763).contains(arfcn)) ?
                                                                                                                                ((arfcn == null || !new IntRange(4512, 4638).contains(arfcn)) ?
                                                                                                                                        ((arfcn == null || !new IntRange(862, 912).contains(arfcn)) ?
                                                                                                                                                ((arfcn == null || !new IntRange(4662, 5038).contains(arfcn)) ?
                                                                                                                                                        ((arfcn == null || !new IntRange(5112, 5413).contains(arfcn)) ?
                                                                                                                                                                ((arfcn == null || !new IntRange(5762, 5913).contains(arfcn)) ?
                                                                                                                                                                        ((arfcn == null || !new IntRange(6617, 6813).contains(arfcn)) ?
                                                                                                                                                                                "N/A" :
                                                                                                                                                                                "UMTS1500") :
                                                                                                                                                                        "UMTS850") :
                                                                                                                                                                "UMTS1900") :
                                                                                                                                                        "UMTS3500") :
                                                                                                                                                "UMTS1500") :
                                                                                                                                        "UMTS800") :
                                                                                                                                "UMTS800") :
                                                                                                                        "UMTS700") :
                                                                                                                "UMTS700") :
                                                                                                        "UMTS700") :
                                                                                                "UMTS1500") :
                                                                                        "UMTS1700") :
                                                                                "UMTS1700") :
                                                                        "UMTS900") :
                                                                "UMTS2600") :
                                                        "UMTS850") :
                                                "UMTS800") :
                                        "UMTS1700") :
                                "UMTS1800") :
                        "UMTS1900") :
                "UMTS2100";
    }

    /**
     * Maps a GSM channel number to a band label using five inclusive ranges, tested in this order:
     * 128-251 GSM850, 975-1023 GSM900, 0-124 GSM900, 811-885 GSM1800, 512-810 GSM1900. The ranges
     * do not overlap, so their order changes no answer. Both ends count: 251 gives GSM850, 252
     * gives "N/A" and 0 gives GSM900. Null, negatives, values above 1023 and the gaps 125-127,
     * 252-511 and 886-974 give "N/A". Example: 1000 fails 128-251, falls in 975-1023 and returns
     * GSM900.
     */
    public final String gsmBandName(Integer arfcn) {
        // The null test is repeated in every clause because the argument is unboxed for contains. A new
        // band needs both a new nested test and its label at the mirrored position in the closing
        // chain.
        return (arfcn == null || !new IntRange(128, 251).contains(arfcn)) ?
                ((arfcn == null || !new IntRange(975, 1023).contains(arfcn)) ?
                        ((arfcn == null || !new IntRange(0, 124).contains(arfcn)) ?
                                ((arfcn == null || !new IntRange(811, 885).contains(arfcn)) ?
                                        ((arfcn == null || !new IntRange(512, 810).contains(arfcn)) ? "N/A" :
                                                "GSM1900") :
                                        "GSM1800") :
                                "GSM900") :
                        "GSM900") :
                "GSM850";
    }

    /**
     * Maps an LTE channel number to a band label through 29 inclusive ranges. They ascend from 1
     * to 10359 without overlapping, so at most one can match, and the order only affects how many
     * IntRange objects are built: all 29 when the result is "N/A". Labels repeat: LTE700 covers
     * six ranges, LTE800 four, LTE1500 three, and LTE1800, LTE1900 and LTE850 two each. The range
     * 4150-4749 gives the bare label "LTE". Null, 0, negatives, values above 10359 and the gaps
     * 2650-2749, 4950-5009, 5380-5729 and 7400-7499 give "N/A".
     */
    public final String lteBandName(Integer arfcn) {
        // The first range, 1-599, owns the last label, LTE2100. The 29th range, 9920-10359, owns
        // LTE1500, which sits next to "N/A". Example: 6300 fails the first 16 ranges, lands in
        // 6150-6449 (the 17th) and returns the 17th label from the end, LTE800. Neighbouring
        // ranges often share a label, as 5850-5999 and 6000-6149 both give LTE800. Because of
        // that, a label moved one place off its range can still look plausible while misnaming
        // every range after it.
        return (arfcn == null || !new IntRange(1, 599).contains(arfcn)) ?
                ((arfcn == null || !new IntRange(600, 1199).contains(arfcn)) ?
                        ((arfcn == null || !new IntRange(1200, 1949).contains(arfcn)) ?
                                ((arfcn == null || !new IntRange(1950, 2399).contains(arfcn)) ?
                                        ((arfcn == null || !new IntRange(2400, 2649).contains(arfcn)) ?
                                                ((arfcn == null || !new IntRange(2750, 3449).contains(arfcn)) ?
                                                        ((arfcn == null || !new IntRange(3450, 3799).contains(arfcn)) ?
                                                                ((arfcn == null || !new IntRange(3800, 4149).contains(arfcn)) ?
                                                                        ((arfcn == null || !new IntRange(4150, 4749).contains(arfcn)) ?
                                                                                ((arfcn == null || !new IntRange(4750, 4949).contains(arfcn)) ?
                                                                                        ((arfcn == null || !new IntRange(5010, 5179).contains(arfcn)) ?
                                                                                                ((arfcn == null || !new IntRange(5180, 5279).contains(arfcn)) ?
                                                                                                        ((arfcn == null || !new IntRange(5280, 5379).contains(arfcn)) ?
                                                                                                                ((arfcn == null || !new IntRange(5730, 5849).contains(arfcn)) ?
                                                                                                                        ((arfcn == null || !new IntRange(5850, 5999).contains(arfcn)) ?
                                                                                                                                ((arfcn == null || !new IntRange(6000, 6149).contains(arfcn)) ?
                                                                                                                                        ((arfcn == null || !new IntRange(6150, 6449).contains(arfcn)) ?
                                                                                                                                                ((arfcn == null || !new IntRange(6450, 6599).contains(arfcn)) ?
                                                                                                                                                        ((arfcn == null || !new IntRange(6600, 7399).contains(arfcn)) ?
                                                                                                                                                                ((arfcn == null || !new IntRange(7500, 7699).contains(arfcn)) ?
                                                                                                                                                                        ((arfcn == null || !new IntRange(7700, 8039).contains(arfcn)) ?
                                                                                                                                                                                ((arfcn == null || !new IntRange(8040, 8689).contains(arfcn)) ?
                                                                                                                                                                                        ((arfcn == null || !new IntRange(8690, 9039).contains(arfcn)) ?
                                                                                                                                                                                                ((arfcn == null || !new IntRange(9040, 9209).contains(arfcn)) ?
                                                                                                                                                                                                        ((arfcn == null || !new IntRange(9210, 9659).contains(arfcn)) ?
                                                                                                                                                                                                                ((arfcn == null || !new IntRange(9660, 9769).contains(arfcn)) ?
                                                                                                                                                                                                                        ((arfcn == null || !new IntRange(9770, 9869).contains(arfcn)) ?
                                                                                                                                                                                                                                ((arfcn == null || !new IntRange(9870, 9919).contains(arfcn)) ?
                                                                                                                                                                                                                                        ((arfcn == null || !new IntRange(9920, 10359).contains(arfcn)) ?
                                                                                                                                                                                                                                                "N/A" :
                                                                                                                                                                                                                                                "LTE1500") :
                                                                                                                                                                                                                                        "LTE450") :
                                                                                                                                                                                                                                "LTE2300") :
                                                                                                                                                                                                                        "LTE700") :
                                                                                                                                                                                                                "LTE700") :
                                                                                                                                                                                                        "LTE800") :
                                                                                                                                                                                                "LTE850") :
                                                                                                                                                                                        "LTE1900") :
                                                                                                                                                                                "LTE1600") :
                                                                                                                                                                        "LTE2000") :
                                                                                                                                                                "LTE3500") :
                                                                                                                                                        "LTE1500") :
                                                                                                                                                "LTE800") :
                                                                                                                                        "LTE800") :
                                                                                                                                "LTE800") :
                                                                                                                        "LTE700") :
                                                                                                                "LTE700") :
                                                                                                        "LTE700") :
                                                                                                "LTE700") :
                                                                                        "LTE1500") :
                                                                                "LTE") :
                                                                        "LTE1800") :
                                                                "LTE900") :
                                                        "LTE2600") :
                                                "LTE850") :
                                        "LTE1700") :
                                "LTE1800") :
                        "LTE1900") :
                "LTE2100";
    }

    /**
     * Maps an NR channel number to a band label. Unlike the LTE ranges, several NR ranges overlap,
     * so the first matching test decides. 430000 lies in both 422000-434000 and 422000-440000 and
     * gives N1, while 436000 gives N66. 520000 gives N38 because 514000-524000 comes before
     * 499200-537999; 510000 gives N41 and 524000 gives N7. 160000 gives N20 ahead of N28. 303500
     * lies just past 286400-303400 and gives N74. Reordering the tests therefore changes labels.
     * Null, 0 and numbers no range holds give "N/A".
     */
    public final String nrBandName(Integer arfcn) {
        // The largest bound, 2279166, is well inside int range, so an Integer holds every listed
        // number. The closing chain runs in reverse: the innermost label, N260, belongs to
        // (2229167, 2279166), and the last, N1, to (422000, 434000). A call that ends at "N/A"
        // creates all 24 IntRange objects.
        return (arfcn == null || !new IntRange(422000, 434000).contains(arfcn)) ?
                ((arfcn == null || !new IntRange(386000, 398000).contains(arfcn)) ?
                        ((arfcn == null || !new IntRange(361000, 376000).contains(arfcn)) ?
                                ((arfcn == null || !new IntRange(173800, 178800).contains(arfcn)) ?
                                        ((arfcn == null || !new IntRange(524000, 538000).contains(arfcn)) ?
                                                ((arfcn == null || !new IntRange(185000, 192000).contains(arfcn)) ?
                                                        ((arfcn == null || !new IntRange(158200, 164200).contains(arfcn)) ?
                                                                ((arfcn == null || !new IntRange(151600, 160600).contains(arfcn)) ?
                                                                        ((arfcn == null || !new IntRange(514000, 524000).contains(arfcn)) ?
                                                                                ((arfcn == null || !new IntRange(499200, 537999).contains(arfcn)) ?
                                                                                        ((arfcn == null || !new IntRange(286400, 303400).contains(arfcn)) ?
                                                                                                ((arfcn == null || !new IntRange(285400, 286400).contains(arfcn)) ?
                                                                                                        ((arfcn == null || !new IntRange(422000, 440000).contains(arfcn)) ?
                                                                                                                ((arfcn == null || !new IntRange(399000, 404000).contains(arfcn)) ?
                                                                                                                        ((arfcn == null || !new IntRange(123400, 130400).contains(arfcn)) ?
                                                                                                                                ((arfcn == null || !new IntRange(295000, 303600).contains(arfcn)) ?
                                                                                                                                        ((arfcn == null || !new IntRange(286400, 303400).contains(arfcn)) ?
                                                                                                                                                ((arfcn == null || !new IntRange(285400, 286400).contains(arfcn)) ?
                                                                                                                                                        ((arfcn == null || !new IntRange(620000, 680000).contains(arfcn)) ?
                                                                                                                                                                ((arfcn == null || !new IntRange(620000, 653333).contains(arfcn)) ?
                                                                                                                                                                        ((arfcn == null || !new IntRange(693334, 733333).contains(arfcn)) ?
                                                                                                                                                                                ((arfcn == null || !new IntRange(2054167, 2104166).contains(arfcn)) ?
                                                                                                                                                                                        ((arfcn == null || !new IntRange(2016667, 2070833).contains(arfcn)) ?
                                                                                                                                                                                                ((arfcn == null || !new IntRange(2229167, 2279166).contains(arfcn)) ?
                                                                                                                                                                                                        "N/A" :
                                                                                                                                                                                                        "N260") :
                                                                                                                                                                                                "N258") :
                                                                                                                                                                                        "N257") :
                                                                                                                                                                                "N79") :
                                                                                                                                                                        "N78") :
                                                                                                                                                                "N77") :
                                                                                                                                                        "N76") :
                                                                                                                                                "N75") :
                                                                                                                                        "N74") :
                                                                                                                                "N71") :
                                                                                                                        "N70") :
                                                                                                                "N66") :
                                                                                                        "N51") :
                                                                                                "N50") :
                                                                                        "N41") :
                                                                                "N38") :
                                                                        "N28") :
                                                                "N20") :
                                                        "N8") :
                                                "N7") :
                                        "N5") :
                                "N3") :
                        "N2") :
                "N1";
    }
}
