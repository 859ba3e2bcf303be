package app.core;

/**
 * Groups of resource ids.
 * These are integer ids only; no behaviour is attached here.
 */
public final class ImageResIds {

    /**
     * Callers depend on the order of each array. The arrays are final, but their elements can
     * still be changed.
     */
    public static final int[] SMALL_ICONS = new int[]{
            2130903125, 2130903126
    };

    public static final int[] LARGE_ICONS = new int[]{
            2130903123, 2130903124, 2130903597, 2130903754
    };
}
