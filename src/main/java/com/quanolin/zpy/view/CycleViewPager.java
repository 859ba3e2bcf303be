/*
 * Makes a ViewPager loop by wrapping any adapter with one extra page at each end: the front extra
 * shows the last real page and the back extra shows the first. When scrolling settles on an extra
 * page, the page-change wrapper jumps without animation to the matching real page, so swiping past
 * either end carries on around. Every listener, including none, is wrapped so this jump always
 * runs, and the caller's listener still receives each callback with the padded positions.
 */
package com.quanolin.zpy.view;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class CycleViewPager extends ViewPager {

    public CycleAdapter cycleAdapter;

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs the wrapper even with no listener, so wrap-around works from the start.
        setOnPageChangeListener(null);

    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        cycleAdapter = new CycleAdapter(adapter);
        super.setAdapter(cycleAdapter);
        // Page 1 is the first real page; page 0 is the front extra copy.
        setCurrentItem(1);
    }

    @Override
    public void setOnPageChangeListener(
            OnPageChangeListener listener) {
        super.setOnPageChangeListener(new PageChangeWrapper(listener));
    }

    public class PageChangeWrapper implements OnPageChangeListener {

        public int currentPosition;
        public OnPageChangeListener listener;

        public PageChangeWrapper(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (this.listener != null) {
                this.listener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (this.listener != null) {
                this.listener.onPageScrollStateChanged(state);
            }
            if (state == SCROLL_STATE_IDLE) {
                // With 3 real pages the count is 5: settling on 4 (copy of the first) jumps to 1,
                // and settling on 0 (copy of the last) jumps to 3.
                if (this.currentPosition == cycleAdapter.getCount() - 1) {
                    setCurrentItem(1, false);
                } else if (this.currentPosition == 0) {
                    setCurrentItem(cycleAdapter.getCount() - 2, false);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            this.currentPosition = position;
            if (this.listener != null) {
                this.listener.onPageSelected(position);
            }
        }

    }

    public class CycleAdapter extends PagerAdapter {
        public PagerAdapter wrapped;

        public CycleAdapter(final PagerAdapter adapter) {
            this.wrapped = adapter;
            // Changes in the wrapped adapter are forwarded so the pager sees the padded count
            // update.
            this.wrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return this.wrapped.getCount() + 2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            this.wrapped.destroyItem(container, position, object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps padded positions to real ones; for 3 real pages, 0 goes to 2, 1 to 0, 2 to 1, 3
            // to 2 and 4 to 0.
            if (position == 0) {
                position = this.wrapped.getCount() - 1;

            } else if (position == this.wrapped.getCount() + 1) {
                position = 0;
            } else {
                position = position - 1;
            }
            return this.wrapped.instantiateItem(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return this.wrapped.isViewFromObject(view, object);
        }

    }

}
