/*
 * Holds two integer resource ids as public static fields that are not final.
 */
package app.signal2;

public abstract class ResourceIdsQuaternary {
    public static int a = 2131689472;
    public static int b = 2131689473;
}
