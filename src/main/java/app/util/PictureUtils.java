package app.util;

/**
 * 图片工具类
 */
public class PictureUtils {

    /**
     * 图片保存目录
     */
    public static String getPicturePath() {
        return PathUtils.getSavePath();
    }
}
