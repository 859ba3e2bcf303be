package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示工具类
 */
public class ToastUtil {

    /**
     * 短时间显示提示
     */
    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showShort(Context context, CharSequence message) {
        show(context, message);
    }
}
