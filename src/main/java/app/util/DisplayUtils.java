package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 屏幕尺寸与单位换算工具类
 */
public class DisplayUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 按图片原始宽高比设置图片尺寸：宽为屏幕宽度的 1/columns
     *
     * @param imageView 图片视图
     * @param context   上下文
     * @param width     图片原始宽
     * @param height    图片原始高
     * @param columns   每行个数
     */
    public static void setImageSize(ImageView imageView, Context context, int width, int height, int columns) {
        int viewWidth = getScreenWidth(context) / columns;
        int viewHeight = viewWidth * height / width;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        } else {
            params.width = viewWidth;
            params.height = viewHeight;
        }
        imageView.setLayoutParams(params);
    }
}
