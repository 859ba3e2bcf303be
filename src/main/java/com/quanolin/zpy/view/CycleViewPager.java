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
        setOnPageChangeListener(null);

    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        cycleAdapter = new CycleAdapter(adapter);
        super.setAdapter(cycleAdapter);
        setCurrentItem(1);
    }

    @Override
    public void setOnPageChangeListener(
            j listener) {
        super.setOnPageChangeListener(new PageChangeWrapper(listener));
    }

    public class PageChangeWrapper implements j {

        public int currentPosition;
        public j listener;

        public PageChangeWrapper(j listener) {
            this.listener = listener;
        }

        @Override
        public void a(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (this.listener != null) {
                this.listener.a(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void b(int state) {
            if (this.listener != null) {
                this.listener.b(state);
            }
            if (state == SCROLL_STATE_IDLE) {
                if (this.currentPosition == cycleAdapter.e() - 1) {
                    N(1, false);
                } else if (this.currentPosition == 0) {
                    N(cycleAdapter.e() - 2, false);
                }
            }
        }

        @Override
        public void c(int position) {
            this.currentPosition = position;
            if (this.listener != null) {
                this.listener.c(position);
            }
        }

    }

    public class CycleAdapter extends PagerAdapter {
        public PagerAdapter wrapped;

        public CycleAdapter(final PagerAdapter adapter) {
            this.wrapped = adapter;
            this.wrapped.m(new DataSetObserver() {
                @Override
                public void onChanged() {
                    l();
                }

                @Override
                public void onInvalidated() {
                    l();
                }
            });
        }

        @Override
        public int e() {
            return this.wrapped.e() + 2;
        }

        @Override
        public void b(ViewGroup container, int position, Object object) {
            this.wrapped.b(container, position, object);

        }

        @Override
        public Object j(ViewGroup container, int position) {
            if (position == 0) {
                position = this.wrapped.e() - 1;

            } else if (position == this.wrapped.e() + 1) {
                position = 0;
            } else {
                position = position - 1;
            }
            return this.wrapped.j(container, position);
        }

        @Override
        public boolean k(View view, Object object) {
            return this.wrapped.k(view, object);
        }

    }

}
