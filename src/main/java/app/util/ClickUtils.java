package app.util;

/**
 * 防止重复点击
 */
public class ClickUtils {

    /** 两次点击的最短间隔（毫秒） */
    private static final long MIN_DELAY = 1000;
    private static long lastClickTime;

    /**
     * 是否为快速重复点击
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
