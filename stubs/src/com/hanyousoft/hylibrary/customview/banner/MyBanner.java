// Stand-in for com.hanyousoft.hylibrary (the maker's own library, served by no registry).
package com.hanyousoft.hylibrary.customview.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of items whose pages the OnBannerEventListener makes; it can slide on by itself.
 */
public class MyBanner<T> extends FrameLayout {
    private final ScrollControlViewPager viewPager;
    private final List<T> items = new ArrayList<>();
    private OnBannerEventListener<T> listener;
    private int slideTime = 3000;
    private boolean autoSlide;
    private final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size(), true);
            }
            postDelayed(this, slideTime);
        }
    };

    public MyBanner(Context context) {
        super(context);
        viewPager = new ScrollControlViewPager(context);
        viewPager.setAdapter(new BannerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSlideTime(int slideTime) {
        this.slideTime = slideTime;
    }

    public void setOnBannerClickListener(OnBannerEventListener<T> listener) {
        this.listener = listener;
    }

    public void setAutoSlide(boolean autoSlide) {
        this.autoSlide = autoSlide;
    }

    public void setPagingEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
    }

    public void setBannerBeen(List<T> beans) {
        stopSlide();
        items.clear();
        if (beans != null) {
            items.addAll(beans);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        if (autoSlide) {
            postDelayed(slideTask, slideTime);
        }
    }

    public void stopSlide() {
        removeCallbacks(slideTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSlide();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listener == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return listener.instantiateItem(container, position, items.get(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
