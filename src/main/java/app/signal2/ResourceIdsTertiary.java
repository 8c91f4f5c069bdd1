/*
 * Holds a single integer resource id in a static field that is not final.
 */
package app.signal2;

public abstract class ResourceIdsTertiary {
    public static int a = 2131623937;
}
