/*
 * Builds and feeds the forum's sliding banner of focus pictures. The constructor creates the
 * MyBanner with its slide time, a height of half the screen width, and one listener that both
 * builds each page and handles taps. Callers place getBanner() in their layout and pass items to
 * setData. Each page shows its item's title and image, and a tap opens the item's link, if it has
 * one, in WebViewActivity with the title.
 */
package com.eltalix.car.ui.forum.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hanyousoft.hylibrary.customview.banner.MyBanner;
import com.hanyousoft.hylibrary.customview.banner.OnBannerEventListener;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.FocusMapResultBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.web.WebViewActivity;

import java.util.List;

/**
 * The forum's banner (focus pictures), half the screen width high. A tap on an item with a link
 * opens it in WebViewActivity.
 */
public class BannerViewHelper {
    /**
     * Handed to setSlideTime for the banner's automatic slides.
     */
    private final static int BANNER_SLIDE_TIME = 5000;
    private Activity activity;
    private MyBanner<FocusMapResultBean.ItemsBean> banner;

    public BannerViewHelper(Activity activity) {
        this.activity = activity;
        banner = new MyBanner<>(activity);
        banner.setSlideTime(BANNER_SLIDE_TIME);
        // The height is fixed once, here; e.g. a screen 1080 pixels wide gives a banner 540 pixels
        // high.
        banner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getBannerHeight()));
        banner.setOnBannerClickListener(new BannerEventListener());
    }

    public void setData(List<FocusMapResultBean.ItemsBean> items) {
        // Any running slide stops before the items change.
        banner.stopSlide();
        // Only more than one item slides and swipes.
        boolean several = items != null && items.size() > 1;
        // A null list or a single item neither slides by itself nor swipes.
        banner.setAutoSlide(several);
        banner.setPagingEnabled(several);
        banner.setBannerBeen(items);
    }

    public View getBanner() {
        return banner;
    }

    public void stopSlideBanner() {
        banner.stopSlide();
    }

    private int getBannerHeight() {
        // Integer division rounds down; e.g. a width of 1081 still gives 540.
        return Utils.getScreenWidth(activity) / 2;
    }

    private class BannerEventListener implements OnBannerEventListener<FocusMapResultBean.ItemsBean> {
        @Override
        public void onBannerClick(int position, FocusMapResultBean.ItemsBean item) {
            // Items with a null or empty link ignore taps.
            if (TextUtils.isEmpty(item.getLinkUrl())) {
                return;
            }
            Intent intent = new Intent(activity, WebViewActivity.class);
            // The link goes under "URL" and the title under "TITLE".
            intent.putExtra("URL", item.getLinkUrl());
            intent.putExtra("TITLE", item.getTitle());
            activity.startActivity(intent);
        }

        @Override
        public void onBannerImgLoad(ImageView imageView, int position, FocusMapResultBean.ItemsBean item) {
            // The image path is first turned into a full URL by WebUrl.getImgUrl, and image_normal
            // is passed as the default image.
            ImageLoaderHelper.displayImage(WebUrl.getImgUrl(item.getImage()), imageView, R.mipmap.image_normal);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position, final FocusMapResultBean.ItemsBean item) {
            // Inflated without attaching, so it can be added by hand below at index 0.
            View page = LayoutInflater.from(activity).inflate(R.layout.fragment_tab_main_banner_item, container, false);
            ImageView imgBanner = page.findViewById(R.id.img_banner);
            ((TextView) page.findViewById(R.id.txt_banner_title)).setText(item.getTitle());
            onBannerImgLoad(imgBanner, position, item);
            // A tap anywhere on the page goes to onBannerClick, with this page's position and item
            // captured as finals.
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerClick(position, item);
                }
            });
            container.addView(page, 0);
            // The page view itself is returned as the object for this position.
            return page;
        }
    }
}
