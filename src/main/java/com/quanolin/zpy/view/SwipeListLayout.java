package com.quanolin.zpy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 左滑显示菜单的列表项布局：
 * 第一个子视图为隐藏的菜单（靠右摆放），第二个子视图为列表项内容，向左滑动内容露出菜单。
 */
public class SwipeListLayout extends FrameLayout {

    /**
     * 滑动状态
     */
    public enum SwipeStatus {
        Open, Close
    }

    private View hiddenView;// 菜单
    private View itemView;// 内容
    private int hiddenWidth;
    private ViewDragHelper dragHelper;
    private SwipeStatus status = SwipeStatus.Close;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    /**
     * 设置状态
     *
     * @param status 打开或关闭
     * @param smooth 是否平滑滑动
     */
    public void setStatus(SwipeStatus status, boolean smooth) {
        this.status = status;
        findChildren();
        if (itemView == null) {
            return;
        }
        int left = status == SwipeStatus.Open ? -hiddenWidth : 0;
        if (smooth) {
            if (dragHelper.smoothSlideViewTo(itemView, left, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            itemView.offsetLeftAndRight(left - itemView.getLeft());
            requestLayout();
        }
    }

    /**
     * 取得菜单与内容两个子视图
     */
    private void findChildren() {
        if (getChildCount() >= 2) {
            hiddenView = getChildAt(0);
            itemView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        findChildren();
        if (hiddenView == null || itemView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int width = right - left;
        hiddenWidth = hiddenView.getMeasuredWidth();
        int itemLeft = status == SwipeStatus.Open ? -hiddenWidth : 0;
        itemView.layout(itemLeft, 0, itemLeft + itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
        hiddenView.layout(width - hiddenWidth, 0, width, hiddenView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == itemView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return hiddenWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(-hiddenWidth, Math.min(0, left));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open = xvel < 0 || (xvel == 0 && itemView.getLeft() < -hiddenWidth / 2);
            setStatus(open ? SwipeStatus.Open : SwipeStatus.Close, true);
        }
    }
}
