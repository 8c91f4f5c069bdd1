/*
 * Exposes one literal id and the XML preferences resource id as static ints.
 */
package app.signal2;

import com.ixdenia.accentnetwork.R;

public abstract class ResourceIdsQuinary {
    public static int a = 2132082690;

    // settings area
    public static int preferences = R.xml.preferences;
}
