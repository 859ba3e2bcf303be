/*
 * Arranges children left to right and starts a new line when the next child, margins included,
 * would pass the width inside the padding. onMeasure measures each child, records its rectangle in
 * childBounds in child order and sums the line sizes. onLayout only replays those rectangles, so
 * it depends on a measure pass over the same children.
 */
package com.quanolin.zpy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * One entry per child by index, cleared and rebuilt on each measure pass.
     */
    public List<ChildBounds> childBounds = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Guarantees the MarginLayoutParams cast in onMeasure; other params are converted by
        // generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            ChildBounds bounds = childBounds.get(i);
            child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量父Layout的尺寸
        int parentWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        childBounds.clear();

        // totalW is the widest finished line and totalH the height of finished lines; lineW and
        // lineH are the width used and the tallest child on the current line, all including
        // margins.
        int totalW = 0, totalH = 0,
                lineW = 0, lineH = 0;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            // 测量子view
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams layoutParams = child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams mlp = (MarginLayoutParams) layoutParams;
            childWidth += mlp.leftMargin + mlp.rightMargin;
            childHeight += mlp.topMargin + mlp.bottomMargin;

            // With 300 px available and children 120, 120 and 100 wide, the first two share a line
            // at 240 and the third wraps because 340 exceeds 300. A first child wider than the
            // space also lands here, but lineH is still 0, so it stays on the first line.
            if (lineW + childWidth > parentWidthSize - getPaddingLeft() - getPaddingRight()) {
                totalW = Math.max(totalW, lineW);
                totalH += lineH;
                // 记录此行的view位置
                childBounds.add(new ChildBounds(
                        getPaddingLeft() + mlp.leftMargin,
                        getPaddingTop() + totalH + mlp.topMargin,
                        getPaddingLeft() + childWidth -  mlp.rightMargin,
                        getPaddingTop() + totalH + childHeight - mlp.bottomMargin
                        ));
                lineW = childWidth;
                lineH = childHeight;
            } else {
                // The rectangle excludes the margins: left adds leftMargin and right subtracts
                // rightMargin from a width that includes both, so its width equals the measured
                // width.
                childBounds.add(new ChildBounds(
                        getPaddingLeft() + lineW + mlp.leftMargin,
                        getPaddingTop() + totalH + mlp.topMargin,
                        getPaddingLeft() + lineW + childWidth - mlp.rightMargin,
                        getPaddingTop() + totalH + childHeight - mlp.bottomMargin
                ));
                lineW += childWidth;
                lineH = Math.max(lineH, childHeight);
            }

            // The last line is never closed by a wrap, so it is added here; with no children the
            // totals stay 0 and only the padding is reported.
            if (i == count - 1) {
                totalW = Math.max(lineW, totalW);
                totalH += lineH;
            }
        }
        // An EXACTLY spec is used as given; otherwise the content size plus padding is reported.
        setMeasuredDimension (parentWidthMode == MeasureSpec.EXACTLY ? parentWidthSize :
                totalW + getPaddingLeft() + getPaddingRight(),
                parentHeightMode == MeasureSpec.EXACTLY ? parentHeightSize :
                        totalH + getPaddingTop() + getPaddingBottom() );
    }

    public class ChildBounds {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public ChildBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
