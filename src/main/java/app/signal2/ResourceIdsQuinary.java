package app.signal2;

/**
 * Single non-final static id in an abstract holder class.
 */
public abstract class ResourceIdsQuinary {
    public static int a = 2132082690;
}
