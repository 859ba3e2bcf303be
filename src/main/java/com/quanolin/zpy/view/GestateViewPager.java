/*
 * A ViewPager whose height follows the content of the current page and whose swiping can be
 * switched off. Page views are registered by position. onMeasure measures the current one with
 * unbounded height and forces the pager to exactly that height. setCurrentPage updates the
 * position and writes the last measured height into the layout params to start another pass.
 */
package com.quanolin.zpy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GestateViewPager extends ViewPager {
    public int currentHeight = 0;
    public int currentPosition;
    public   HashMap<Integer,View> pageViews = new LinkedHashMap<>();
    public   boolean scrollable = true;

    public GestateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int position) {
        currentPosition = position;
        // The check compares the map's size with the position, not its keys, so pages are expected
        // under every key from 0 up.
        if (pageViews.size() > position) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, currentHeight);
            } else {
                layoutParams.height = currentHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    public void putPageView(View view, int position) {
        pageViews.put(position, view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageViews.size() > currentPosition) {
            View view = pageViews.get(currentPosition);
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            currentHeight = view.getMeasuredHeight();
        }
        // Until a page for the current position is registered, currentHeight stays 0 and the pager
        // gets zero height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(currentHeight,
                MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, touches are consumed without paging, and interception is declined so
        // child views still receive them.
        if(!scrollable){
            return  true;
        }else{
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollble(boolean enabled) {
        scrollable = enabled;
    }
}
