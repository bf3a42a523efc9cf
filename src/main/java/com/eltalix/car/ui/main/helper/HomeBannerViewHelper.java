/*
 * Builds and drives the home screen's image banner: a MyBanner three quarters of the screen width
 * tall, with one inflated page per BannerMapBean. The constructor creates the banner, so getBanner
 * can be used at once. setData then supplies the items and chooses whether the banner slides.
 * MyBannerEventListener builds each page, loads its image and, on a tap, opens either a web page
 * or a news detail screen depending on the item's link.
 */
package com.eltalix.car.ui.main.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hanyousoft.hylibrary.customview.banner.MyBanner;
import com.hanyousoft.hylibrary.customview.banner.OnBannerEventListener;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.BannerMapBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.ui.web.WebViewActivity;

import java.util.List;

public class HomeBannerViewHelper {
    private MyBanner<BannerMapBean> banner;
    /**
     * Passed to setSlideTime when the banner is created.
     */
    private final static int BANNER_SLIDE_TIME = 5000;
    private Activity activity;

    public HomeBannerViewHelper(Activity activity) {
        this.activity = activity;
        initView(activity);
    }

    private void initView(Context context) {
        banner = new MyBanner<>(context);
        banner.setSlideTime(BANNER_SLIDE_TIME);
        setBannerHeight(banner);
        banner.setOnBannerClickListener(new MyBannerEventListener(context));
    }

    /**
     * Sliding is stopped first, then the slide mode is chosen for the new list before the list is
     * handed to the banner.
     */
    public void setData(List<BannerMapBean> bannerItems) {
        banner.stopSlide();
        setBannerSlideMode(banner, bannerItems);
        banner.setBannerBeen(bannerItems);
    }

    /**
     * A single item or an empty or null list turns off both auto slide and swiping, so that one
     * image stays still.
     */
    private void setBannerSlideMode(MyBanner<BannerMapBean> banner, List<BannerMapBean> bannerItems) {
        if (bannerItems != null && bannerItems.size() > 1) {
            banner.setAutoSlide(true);
            banner.setPagingEnabled(true);
        } else {
            banner.setAutoSlide(false);
            banner.setPagingEnabled(false);
        }
    }

    private void setBannerHeight(MyBanner<BannerMapBean> banner) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getBannerHeight());
        banner.setLayoutParams(layoutParams);
    }

    /**
     * Three quarters of the screen width; for example, 1080 px wide gives 810 px. Both the banner
     * and each page image use it, so they are the same height.
     */
    public int getBannerHeight() {
        return Utils.getScreenWidth(activity) * 3 / 4;
    }

    public MyBanner<BannerMapBean> getBanner() {
        return banner;
    }

    public class MyBannerEventListener implements OnBannerEventListener<BannerMapBean> {

        private Context context;

        public MyBannerEventListener(Context context) {
            this.context = context;
        }

        /**
         * A link containing "http", in any case, opens WebViewActivity with the link as given. Any
         * other link is read as a news id after removing "news:", so "news:123" gives the id
         * "123". NewsDetailActivity then gets the news URL built from that id, the id itself and
         * TYPE 1.
         */
        @Override
        public void onBannerClick(final int position, final BannerMapBean bannerBean) {
            String linkUrl = bannerBean.getLinkUrl();
            if (linkUrl.toLowerCase().contains("http")) {
                Intent intent = new Intent();
                intent.putExtra("URL", linkUrl);
                intent.putExtra("TITLE", bannerBean.getTitle());
                intent.setClass(activity, WebViewActivity.class);
                activity.startActivity(intent);
            } else {
                String newsId = linkUrl.replace("news:", "");
                Intent intent = new Intent();
                intent.putExtra("URL", WebUrl.getNewsWebUrl(newsId));
                // The news page takes its title from getText, while the web page uses getTitle.
                intent.putExtra("TITLE", bannerBean.getText());
                intent.putExtra("ID", newsId);
                intent.putExtra("TYPE", 1);
                intent.setClass(activity, NewsDetailActivity.class);
                activity.startActivity(intent);
            }
        }

        /**
         * image_normal is shown while the image loads or when it fails.
         */
        @Override
        public void onBannerImgLoad(ImageView imageView, int position, BannerMapBean bannerBean) {
            ImageLoaderHelper.displayImage(WebUrl.getImgUrl(bannerBean.getImage()), imageView, R.mipmap.image_normal);
        }

        /**
         * The page image height is forced to getBannerHeight so the image fills the banner. The
         * page is added at index 0 of the container and returned so the banner can identify it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position, final BannerMapBean bannerBean) {
            View item = LayoutInflater.from(activity).inflate(R.layout.fragment_tab_main_banner_item, container, false);
            ImageView imgBanner = (ImageView) item.findViewById(R.id.img_banner);
            FrameLayout.LayoutParams imgBannerLayoutParams = (FrameLayout.LayoutParams) imgBanner.getLayoutParams();
            imgBannerLayoutParams.height = getBannerHeight();
            imgBanner.setLayoutParams(imgBannerLayoutParams);
            TextView txtBannerTitle = (TextView) item.findViewById(R.id.txt_banner_title);
            txtBannerTitle.setText(bannerBean.getTitle());
            onBannerImgLoad(imgBanner, position, bannerBean);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the whole page, not just the image, leads to onBannerClick.
                    onBannerClick(position, bannerBean);
                }
            });
            container.addView(item, 0);
            return item;
        }
    }
}
