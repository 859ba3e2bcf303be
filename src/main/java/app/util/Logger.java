package app.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class Logger {

    public static final String TAG = "zpy";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
