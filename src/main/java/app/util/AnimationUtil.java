package app.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 底部操作栏显示/隐藏动画
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    /**
     * 从底部滑入
     */
    public static Animation showAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 向底部滑出
     */
    public static Animation hideAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    public static Animation slideIn() {
        return showAnimation();
    }

    public static Animation slideOut() {
        return hideAnimation();
    }

    public static Animation inAnimation() {
        return showAnimation();
    }

    public static Animation outAnimation() {
        return hideAnimation();
    }

    public static Animation enterAnimation() {
        return showAnimation();
    }

    public static Animation exitAnimation() {
        return hideAnimation();
    }

    public static Animation moveInAnimation() {
        return showAnimation();
    }

    public static Animation moveOutAnimation() {
        return hideAnimation();
    }

    public static Animation createShowAnimation() {
        return showAnimation();
    }

    public static Animation createHideAnimation() {
        return hideAnimation();
    }

    public static Animation getShowAnimation() {
        return showAnimation();
    }

    public static Animation getHideAnimation() {
        return hideAnimation();
    }

    public static Animation getSlideInAnimation() {
        return showAnimation();
    }

    public static Animation getSlideOutAnimation() {
        return hideAnimation();
    }
}
