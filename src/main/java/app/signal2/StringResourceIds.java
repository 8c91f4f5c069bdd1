/*
 * Collects string resource ids as public static int fields. A block of literal numbers named by
 * single letters comes first, followed by fields copied from the generated R.string class and
 * grouped by screen. Many fields alias one resource; for example, R.string.limit1_key appears
 * under four names. The fields are not final, so reassigning one changes only that name and not
 * its aliases.
 */
package app.signal2;

public abstract class StringResourceIds {
    /**
     * Numerically the lower-case block comes first: z = 2131886424 is followed directly by A =
     * 2131886425, so the ids rise from a to z and then from A to Z.
     */
    public static int A = 2131886425;
    public static int B = 2131886426;
    public static int C = 2131886432;
    public static int D = 2131886433;
    public static int E = 2131886435;
    public static int F = 2131886442;
    public static int G = 2131886443;
    public static int H = 2131886457;
    public static int I = 2131886458;
    public static int J = 2131886460;
    public static int K = 2131886465;
    public static int L = 2131886467;
    public static int M = 2131886468;
    public static int N = 2131886469;
    public static int O = 2131886470;
    public static int P = 2131886471;
    public static int Q = 2131886472;
    /**
     * This int field named R obscures any imported R class inside the class body, because Java
     * resolves an ambiguous simple name to a variable before a type. For that reason the
     * references below spell out R's full package.
     */
    public static int R = 2131886473;
    public static int S = 2131886474;
    public static int T = 2131886475;
    public static int U = 2131886544;
    public static int V = 2131886545;
    public static int W = 2131886546;
    public static int X = 2131886547;
    public static int Y = 2131886574;
    public static int Z = 2131886575;
    public static int a = 2131886122;
    public static int b = 2131886173;
    public static int c = 2131886209;
    public static int d = 2131886210;
    public static int e = 2131886221;
    public static int f = 2131886236;
    public static int g = 2131886239;
    public static int h = 2131886241;
    public static int i = 2131886249;
    public static int j = 2131886251;
    public static int k = 2131886252;
    public static int l = 2131886258;
    public static int m = 2131886259;
    public static int n = 2131886260;
    public static int o = 2131886399;
    public static int p = 2131886401;
    public static int q = 2131886406;
    public static int r = 2131886409;
    public static int s = 2131886415;
    public static int t = 2131886416;
    public static int u = 2131886417;
    public static int v = 2131886418;
    public static int w = 2131886420;
    public static int x = 2131886421;
    public static int y = 2131886423;
    public static int z = 2131886424;

    // Speed test
    public static int speedTestWarningTitle = com.ixdenia.accentnetwork.R.string.speedTestWarningTitle;
    public static int speedTestWarningMessage = com.ixdenia.accentnetwork.R.string.speedTestWarningMessage;
    /**
     * These hold ids of the default endpoint strings, not the endpoints themselves; the text is
     * looked up from resources.
     */
    public static int defaultUploadUrl = com.ixdenia.accentnetwork.R.string.defaultUploadUrl;
    public static int defaultDownloadUrl = com.ixdenia.accentnetwork.R.string.defaultDownloadUrl;
    public static int defaultPingHost = com.ixdenia.accentnetwork.R.string.defaultPingHost;
    public static int deleteMeasurementTitle = com.ixdenia.accentnetwork.R.string.deleteMeasurementTitle;
    public static int deleteMeasurementMessage = com.ixdenia.accentnetwork.R.string.deleteMeasurementMessage;
    // map area: MapFragment
    public static int signalQualityLabel = com.ixdenia.accentnetwork.R.string.signalQualityLabel;
    public static int systemLabel = com.ixdenia.accentnetwork.R.string.systemLabel;
    public static int signalStrengthLabel = com.ixdenia.accentnetwork.R.string.signalStrengthLabel;
    public static int signalModeOneLabel = com.ixdenia.accentnetwork.R.string.signalModeOneLabel;
    public static int signalModeTwoLabel = com.ixdenia.accentnetwork.R.string.signalModeTwoLabel;
    // the SIM toggle answers only while the dual-SIM switch is on
    public static int signalModeToggleKey = com.ixdenia.accentnetwork.R.string.pref_key_dual_sim;
    // neighbors screen
    public static int title2g = com.ixdenia.accentnetwork.R.string.title2g;
    public static int title3g = com.ixdenia.accentnetwork.R.string.title3g;
    public static int title4g = com.ixdenia.accentnetwork.R.string.title4g;
    public static int subtitle2g = com.ixdenia.accentnetwork.R.string.subtitle2g;
    public static int subtitle3g = com.ixdenia.accentnetwork.R.string.subtitle3g;
    public static int subtitle4g = com.ixdenia.accentnetwork.R.string.subtitle4g;

    // logfile recording
    public static int pref_key_force_cleanup = com.ixdenia.accentnetwork.R.string.pref_key_force_cleanup;

    // settings area: preference keys. Each limit and the dual-SIM switch has one key string,
    // whatever name a file reads it under.
    public static int limit1_key = com.ixdenia.accentnetwork.R.string.limit1_key;
    public static int limit2_key = com.ixdenia.accentnetwork.R.string.limit2_key;
    public static int limit3_key = com.ixdenia.accentnetwork.R.string.limit3_key;
    public static int limit4_key = com.ixdenia.accentnetwork.R.string.limit4_key;
    /**
     * Under these names limit 1 is excellent and limit 4 is poor. Ids copied from one resource are
     * equal ints, so ids read through different names compare equal.
     */
    public static int THRESHOLD_EXCELLENT_KEY = com.ixdenia.accentnetwork.R.string.limit1_key;
    public static int THRESHOLD_GOOD_KEY = com.ixdenia.accentnetwork.R.string.limit2_key;
    public static int THRESHOLD_FAIR_KEY = com.ixdenia.accentnetwork.R.string.limit3_key;
    public static int THRESHOLD_POOR_KEY = com.ixdenia.accentnetwork.R.string.limit4_key;
    /**
     * The defaults are R.string ids, so each default value is stored as text.
     */
    public static int THRESHOLD_EXCELLENT_DEFAULT = com.ixdenia.accentnetwork.R.string.limit1_default;
    public static int THRESHOLD_GOOD_DEFAULT = com.ixdenia.accentnetwork.R.string.limit2_default;
    public static int THRESHOLD_FAIR_DEFAULT = com.ixdenia.accentnetwork.R.string.limit3_default;
    public static int THRESHOLD_POOR_DEFAULT = com.ixdenia.accentnetwork.R.string.limit4_default;
    public static int threshold1Key = com.ixdenia.accentnetwork.R.string.limit1_key;
    public static int threshold2Key = com.ixdenia.accentnetwork.R.string.limit2_key;
    public static int threshold3Key = com.ixdenia.accentnetwork.R.string.limit3_key;
    public static int threshold4Key = com.ixdenia.accentnetwork.R.string.limit4_key;
    public static int threshold1Default = com.ixdenia.accentnetwork.R.string.limit1_default;
    public static int threshold2Default = com.ixdenia.accentnetwork.R.string.limit2_default;
    public static int threshold3Default = com.ixdenia.accentnetwork.R.string.limit3_default;
    public static int threshold4Default = com.ixdenia.accentnetwork.R.string.limit4_default;
    /**
     * The level names cover limits 1 to 3 only; no level field refers to limit 4.
     */
    public static int level1Key = com.ixdenia.accentnetwork.R.string.limit1_key;
    public static int level2Key = com.ixdenia.accentnetwork.R.string.limit2_key;
    public static int level3Key = com.ixdenia.accentnetwork.R.string.limit3_key;
    public static int level1Default = com.ixdenia.accentnetwork.R.string.limit1_default;
    public static int level2Default = com.ixdenia.accentnetwork.R.string.limit2_default;
    public static int level3Default = com.ixdenia.accentnetwork.R.string.limit3_default;
    public static int pref_key_dual_sim = com.ixdenia.accentnetwork.R.string.pref_key_dual_sim;
    public static int dualSimPreferenceKey = com.ixdenia.accentnetwork.R.string.pref_key_dual_sim;
    /**
     * Go by the targets, not the names: these hold the max-markers and FTP server password
     * preference keys.
     */
    public static int numeric_key = com.ixdenia.accentnetwork.R.string.pref_key_max_markers;
    public static int password_key = com.ixdenia.accentnetwork.R.string.pref_key_ftp_server_password;
    public static int prefKeyShowAdvanced = com.ixdenia.accentnetwork.R.string.pref_key_show_advanced;

    // indoor map area: SIM layer toggle
    public static int simOneLabel = com.ixdenia.accentnetwork.R.string.simOneLabel;
    public static int simTwoLabel = com.ixdenia.accentnetwork.R.string.simTwoLabel;

    // Logfiles screen
    public static int confirmTitle = com.ixdenia.accentnetwork.R.string.confirmTitle;
    public static int confirmMessage = com.ixdenia.accentnetwork.R.string.confirmMessage;
    // KMZ export
    public static int images_dir = com.ixdenia.accentnetwork.R.string.images_dir;
    public static int files_dir = com.ixdenia.accentnetwork.R.string.files_dir;
}
