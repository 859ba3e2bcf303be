package com.quanolin.zpy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;

/**
 * 页面标题栏：左边返回按钮（默认显示，点击关闭当前页面），中间标题，
 * 右边文字按钮与图片按钮（默认隐藏）。子视图由代码创建，不需要布局文件。
 */
public class TitleView extends RelativeLayout {

    public ImageView leftIv;// 左边返回按钮
    public TextView titleTv;// 标题
    public TextView rightTv;// 右边文字按钮
    public ImageView rightIv;// 右边图片按钮
    public TextView rightIvWord;// 右边图片按钮下面的文字

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initViews(final Context context) {
        if (getBackground() == null) {
            setBackgroundResource(R.color.common_tone);
        }

        // 返回按钮
        leftIv = new ImageView(context);
        leftIv.setImageDrawable(new BackArrowDrawable());
        leftIv.setScaleType(ImageView.ScaleType.CENTER);
        leftIv.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams leftParams = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftIv, leftParams);
        leftIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        // 标题
        titleTv = new TextView(context);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = dp(56);
        titleParams.rightMargin = dp(56);
        addView(titleTv, titleParams);

        // 右边文字按钮
        rightTv = new TextView(context);
        rightTv.setTextColor(Color.WHITE);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTv.setGravity(Gravity.CENTER);
        rightTv.setPadding(dp(12), 0, dp(12), 0);
        rightTv.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightTv, rightTextParams);

        // 右边图片按钮
        rightIv = new ImageView(context);
        rightIv.setScaleType(ImageView.ScaleType.CENTER);
        rightIv.setPadding(dp(12), 0, dp(12), dp(12));
        rightIv.setVisibility(GONE);
        LayoutParams rightImageParams = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(rightIv, rightImageParams);

        // 右边图片按钮的文字：在图片下面，不接点击，点到的仍是图片按钮
        rightIvWord = new TextView(context);
        rightIvWord.setTextColor(Color.WHITE);
        rightIvWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        rightIvWord.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        rightIvWord.setPadding(0, 0, 0, dp(3));
        rightIvWord.setVisibility(GONE);
        addView(rightIvWord, new LayoutParams(rightImageParams));
    }

    /**
     * 标题栏高 48dp：子视图都是 MATCH_PARENT 高，按 wrap_content 量会占满整屏、盖住下面的内容
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置标题
     */
    public void setTitleText(CharSequence text) {
        titleTv.setText(text);
    }

    /**
     * 设置右边文字
     */
    public void setRightText(CharSequence text) {
        rightTv.setText(text);
    }

    /**
     * 右边文字点击监听
     */
    public void setRightTextListener(OnClickListener listener) {
        rightTv.setOnClickListener(listener);
    }

    /**
     * 右边文字是否显示
     */
    public void setRightTextVisible(boolean visible) {
        rightTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showRightText(boolean visible) {
        setRightTextVisible(visible);
    }

    public void setRightVisible(boolean visible) {
        setRightTextVisible(visible);
    }

    /**
     * 编辑状态：显示右边文字按钮（编辑/完成）
     */
    public void setEditable(boolean editable) {
        setRightTextVisible(editable);
    }

    /**
     * 调用处均在设置右边文字（清空、消费记录、编辑）之前调用，用于显示右边文字按钮
     */
    public void setBackVisible(boolean visible) {
        setRightTextVisible(visible);
    }

    /**
     * 设置右边图片
     */
    public void setImageView(int resId) {
        rightIv.setImageResource(resId);
        // 文字是 strings.xml 里与图片同名的一条
        int word = getResources().getIdentifier(getResources().getResourceEntryName(resId), "string",
                getContext().getPackageName());
        rightIvWord.setText(word == 0 ? "" : getResources().getString(word));
    }

    /**
     * 右边图片点击监听
     */
    public void setRightIvListener(OnClickListener listener) {
        rightIv.setOnClickListener(listener);
    }

    /**
     * 右边图片是否显示
     */
    public void setRightIvVisible(boolean visible) {
        rightIv.setVisibility(visible ? VISIBLE : GONE);
        rightIvWord.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showRightIv(boolean visible) {
        setRightIvVisible(visible);
    }

    public void setRightButtonVisible(boolean visible) {
        setRightIvVisible(visible);
    }

    /**
     * 左边返回按钮点击监听（替换默认的关闭页面）
     */
    public void setleftListener(OnClickListener listener) {
        leftIv.setOnClickListener(listener);
    }

    /**
     * 左边返回按钮是否显示
     */
    public void setLeftIvVisible(boolean visible) {
        leftIv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showLeftIv(boolean visible) {
        setLeftIvVisible(visible);
    }

    public void setLeftButtonVisible(boolean visible) {
        setLeftIvVisible(visible);
    }

    public void setBackButtonVisible(boolean visible) {
        setLeftIvVisible(visible);
    }

    /**
     * 白色返回箭头
     */
    static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrowDrawable() {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public int getIntrinsicWidth() {
            return 36;
        }

        @Override
        public int getIntrinsicHeight() {
            return 48;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float w = bounds.width();
            float h = bounds.height();
            paint.setStrokeWidth(Math.max(2f, w / 8f));
            path.reset();
            path.moveTo(bounds.left + w * 0.75f, bounds.top + h * 0.2f);
            path.lineTo(bounds.left + w * 0.25f, bounds.top + h * 0.5f);
            path.lineTo(bounds.left + w * 0.75f, bounds.top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
