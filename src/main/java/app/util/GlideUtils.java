package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quanolin.zpy.R;

/**
 * 图片加载工具类（Glide）
 */
public class GlideUtils {

    /**
     * 加载图片
     */
    public static void loadImage(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载头像，加载中及失败时显示默认头像
     */
    public static void loadAvatar(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(imageView);
    }

    /**
     * 加载图片，失败时显示默认图
     */
    public static void loadDefaultAvatar(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url)
                .error(R.drawable.default_avatar)
                .into(imageView);
    }
}
