package app.util;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 图片选择时压缩缓存与拍照保存的目录
 */
public class PathUtils {

    /**
     * 压缩缓存目录
     */
    public static String getCachePath() {
        Context context = Utils.getApp();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensure(new File(dir, "picture"));
    }

    /**
     * 拍照保存目录
     */
    public static String getSavePath() {
        Context context = Utils.getApp();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return ensure(dir);
    }

    static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
