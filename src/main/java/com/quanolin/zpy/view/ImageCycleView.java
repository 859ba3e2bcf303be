/*
 * Builds an image banner: a looping CycleViewPager of images with a row of dot indicators and
 * optional auto-advance every 3000 ms. setImages creates one dot per image and a recycling adapter
 * that hands loading and clicks to an ImageLoader. The pager pads the adapter with two extra
 * pages, so pager positions run from 0 to n+1 and the real images sit at 1 to n. Auto-advance
 * posts one slide at a time on the handler; the next is scheduled when scrolling goes idle or a
 * touch ends, but only while autoPlay is set.
 */
package com.quanolin.zpy.view;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quanolin.zpy.R;

import java.util.ArrayList;
import java.util.List;

public class ImageCycleView extends LinearLayout {


    public CycleViewPager pager = null;
    public Context context;
    public ViewGroup dotContainer;
    public ImagePagerAdapter imageAdapter;
    public ImageView currentDot = null;
    /**
     * One per image, indexed by real position 0 to n-1; null until setImages runs, which keeps
     * autoRunnable from sliding.
     */
    public ImageView[] dots = null;
    public float density;
    /**
     * Pager position of the shown image, 1 to n, kept in step by onPageSelected.
     */
    public int currentPage = 1;
    /**
     * Created with no looper argument, so it posts to the thread that built the view.
     */
    public Handler handler = new Handler();
    public boolean autoPlay;

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);

        pager = (CycleViewPager) findViewById(R.id.pager_banner);
        pager.setOnPageChangeListener(new PageChangeListener());

        // Any action except up, including a cancel, removes the pending slide so a drag is not
        // interrupted; returning false leaves the event to the pager.
        pager.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    default:
                        cancelScheduledSlide();
                        break;

                    case MotionEvent.ACTION_UP:
                        // start auto play when action up
                        if (autoPlay) {
                            scheduleNextSlide();
                        }
                        break;
                }
                return false;
            }
        });

        dotContainer = (ViewGroup) findViewById(R.id.viewGroup);

    }




    public void stopAutoPlay() {
        cancelScheduledSlide();
    }

    public void setImages(List<String> images, ImageLoader imageLoader) {
        dotContainer.removeAllViews();

        int size = images.size();

        dots = new ImageView[size];
        for (int i = 0; i < size; i++) {
            currentDot = new ImageView(context);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(3, 0, 3, 0);
            currentDot.setLayoutParams(params);

            dots[i] = currentDot;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.common_circle_select);
            } else {
                dots[i].setBackgroundResource(R.drawable.common_circle_unselect);
            }

            dotContainer.addView(dots[i]);
        }

        imageAdapter = new ImagePagerAdapter(context, images, imageLoader);
        pager.setAdapter(imageAdapter);

        // Setting images leaves auto-advance stopped; startAutoPlay or startImageCycle must
        // follow.
        stopAutoPlay();
    }

    /**
     * 开始滚动
     */
    public void startAutoPlay() {
        scheduleNextSlide();
    }

    public final void scheduleNextSlide() {
        // Cancelling first keeps at most one slide pending, however often this is called.
        cancelScheduledSlide();
        handler.postDelayed(autoRunnable, 3000);
    }

    public final void cancelScheduledSlide() {
        handler.removeCallbacks(autoRunnable);
    }


    /**
     * 自动滚动
     */
    public Runnable autoRunnable = new Runnable() {
        @Override
        public void run() {
            if (dots != null) {
                // Steps through pager positions 1 to n; with 3 images, 3 becomes 4, which equals
                // dots.length + 1, so it resets to 1 instead of using the padded page.
                if (++currentPage == dots.length + 1) {
                    currentPage = 1;
                }

                // No new slide is posted here; the idle callback schedules the next one only if
                // autoPlay is set, so startAutoPlay with autoPlay false moves just once.
                pager.setCurrentItem(currentPage);
            }
        }
    };

    public class ImagePagerAdapter extends PagerAdapter {
        public List<String> images = new ArrayList<>();
        /**
         * Views removed by destroyItem, reused first by instantiateItem.
         */
        public ArrayList<ImageView> recycledViews;
        public Context context;
        public ImageLoader listener;


        public ImagePagerAdapter(Context context, List<String> images,
                                 ImageLoader listener) {
            this.context = context;
            this.images = images;
            this.listener = listener;
            recycledViews = new ArrayList<ImageView>();
        }

        @Override
        public int getCount() {
            return images.size();
        }


        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // position is already a real index 0 to n-1, mapped by CycleViewPager's adapter.
            final String url = images.get(position);

            ImageView imageView;

            if (recycledViews.isEmpty()) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = recycledViews.remove(0);
            }


            // Set on every call because a recycled view still carries the listener for its old
            // position.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(images.get(position), position, v);
                }
            });

            view.addView(imageView);

            listener.loadImage(
                    url, imageView
            );

            return imageView;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {

            // The item object is the ImageView itself, so identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            ImageView imageView = (ImageView) object;
            view.removeView(imageView);
            recycledViews.add(imageView);
        }

    }

    public final class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * 页面状态改变的时候调用
         */
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (autoPlay) {
                    scheduleNextSlide();
                }

            }
        }

        /**
         * 页面正在滑动的时候调用
         */
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        /**
         * 页面切换成功的时候调用
         */
        public void onPageSelected(int position) {
            // 0 and n+1 are the padded copies; the wrap-around jump that follows selects a real
            // page, which updates the dots then.
            if (position == 0 || position == dots.length + 1) {
                return;
            } else {
                currentPage = position;
                // Pager position to dot index: with 3 images, position 2 selects dot 1 and clears
                // the others.
                position = position - 1;
                dots[position].setBackgroundResource(R.drawable.common_circle_select);
                for (int i = 0; i < dots.length; i++) {
                    if (position != i) {
                        dots[i].setBackgroundResource(R.drawable.common_circle_unselect);
                    }
                }
                Log.d("index", "onPageSelected: " + position);
            }

        }
    }


    public static interface ImageLoader {
        /**
         * 加载图片
         *
         */
        public void loadImage(String url, ImageView imageHolder);


        /**
         * 图片点击
         */
        public void onItemClick(String url, int position, View view);
    }

    /**
     * 轮播图回调接口（首页使用）
     */
    public static interface ImageCycleViewListener {
        /**
         * 加载图片
         */
        public void displayImage(String imageURL, ImageView imageView);

        /**
         * 图片点击
         */
        public void onImageClick(String imageURL, int position, View imageView);
    }

    /**
     * 设置轮播图片及回调
     */
    public void setImageResources(List<String> images, final ImageCycleViewListener listener) {
        // Adapts the home-page listener to ImageLoader by forwarding each call unchanged.
        setImages(images, new ImageLoader() {
            @Override
            public void loadImage(String url, ImageView imageHolder) {
                listener.displayImage(url, imageHolder);
            }

            @Override
            public void onItemClick(String url, int position, View view) {
                listener.onImageClick(url, position, view);
            }
        });
    }

    /**
     * 开始轮播
     */
    public void startImageCycle() {
        startAutoPlay();
    }

    public void setAuto(boolean auto) {
        // Read on each idle and touch-up, so it should be set before starting for sliding to
        // continue.
        this.autoPlay = auto;
    }
}
