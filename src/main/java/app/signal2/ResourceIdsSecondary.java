/*
 * Collects layout resource ids as public static int fields. A block of literal numbers comes
 * first, followed by fields copied from the generated R.layout class and grouped by screen. Other
 * code reads these fields in place of R, so any value assigned here is what every reader of that
 * field gets.
 */
package app.signal2;

import com.ixdenia.accentnetwork.R;

/**
 * Static id holder, like the others. The values rise from home to p, and the fields are not final.
 */
public abstract class ResourceIdsSecondary {
    /**
     * Literal ids are plain numbers, not links to R, so they keep their values whatever R holds.
     */
    public static int home = 2131492892;
    public static int b = 2131492893;
    public static int radio_selection = 2131492912;
    public static int loading = 2131492913;
    public static int chart_detail = 2131492914;
    public static int f = 2131492916;
    public static int g = 2131492919;
    public static int h = 2131492920;
    public static int i = 2131492921;
    public static int j = 2131492922;
    public static int k = 2131492923;
    public static int l = 2131492924;
    public static int m = 2131492928;
    public static int n = 2131492930;
    public static int o = 2131492982;
    public static int p = 2131493014;

    // Speed test
    public static int details = com.ixdenia.accentnetwork.R.layout.details;
    /**
     * These copy R.layout values when the class is initialised; reassigning one later does not
     * change R or any other field.
     */
    public static int historyScreen = com.ixdenia.accentnetwork.R.layout.history_screen;
    // map area
    public static int mapDashboard = com.ixdenia.accentnetwork.R.layout.map_dashboard;
    public static int mapScreen = com.ixdenia.accentnetwork.R.layout.map_screen;
    public static int mapFragmentLayout = com.ixdenia.accentnetwork.R.layout.map_fragment_layout;
    // drive and neighbors screens
    public static int statsScreen = com.ixdenia.accentnetwork.R.layout.stats_screen;
    public static int neighborList = com.ixdenia.accentnetwork.R.layout.neighbor_list;

    // settings area
    public static int settings_activity = R.layout.settings_activity;

    // indoor map area
    public static int signalDashboard = R.layout.signal_dashboard;
    // Logfiles screen
    public static int listScreen = com.ixdenia.accentnetwork.R.layout.list_screen;
    public static int infoCard = com.ixdenia.accentnetwork.R.layout.info_card;
}
