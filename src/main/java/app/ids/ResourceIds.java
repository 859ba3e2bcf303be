/*
 * Named indices 0, 1 and 2 pick entries of ICON_IDS, a three-element array of raw resource id
 * integers.
 */
package app.ids;

/**
 * 资源 ID 数组及其下标
 */
public final class ResourceIds {

    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;

    public static final int[] ICON_IDS = new int[]{
            2130903381,
            2130903473,
            2130903658
    };
}
