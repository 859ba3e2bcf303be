package com.quanolin.zpy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（头像、企业 logo）
 */
public class ImageViewPlus extends CircleImageView {

    public ImageViewPlus(Context context) {
        super(context);
    }

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
