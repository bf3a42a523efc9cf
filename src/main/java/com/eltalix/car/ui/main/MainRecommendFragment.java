/*
 * Builds the recommend tab: a header above a paged news list. The header holds a banner, a
 * hot-news row, three option entries with year and month labels, and an advert. onViewCreated
 * inflates the header, wires its clicks, starts the header loads (cached then synced banner, hot
 * news, ranking months and advert) and then starts the RecommendDataProvider for the list. Each
 * load answers through a callback that fills a view or a field: the first hot-news and advert
 * items are kept for their click handlers, and the month list is kept for the ranking screen. A
 * pull refresh reloads the banner, hot news and advert, but not the months.
 */
package com.eltalix.car.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.util.LogUtil;
import com.hanyousoft.hylibrary.util.MyDateUtils;
import com.eltalix.car.R;
import com.eltalix.car.bean.BannerMapBean;
import com.eltalix.car.bean.ItemBean;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.MainRecommendRepository;
import com.eltalix.car.repository.XCRLRepository;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.main.dataprovider.RecommendDataProvider;
import com.eltalix.car.ui.main.helper.HomeBannerViewHelper;
import com.eltalix.car.ui.ranking.RankingHomeActivity;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.ui.web.WebViewActivity;
import com.eltalix.car.ui.xcrl.XCRLHomeActivity;
import com.eltalix.car.ui.xny.XNYHomeActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class MainRecommendFragment extends BaseBinderFragment implements RecommendDataProvider.QuickRecyclerViewInterface {


    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;
    /**
     * These header views are found in onViewCreated and stay null until then, which some load
     * callbacks check before touching them.
     */
    public LinearLayout llHomeHeader;
    public LinearLayout llHomeBanner;
    public LinearLayout llHomeOption;
    public LinearLayout llHomeHotNews;
    public LinearLayout llHomeAdvert;
    public TextView txtRankMonth;


    /**
     * A new helper replaces this one on every banner update.
     */
    private HomeBannerViewHelper bannerViewHelper;

    private RecommendDataProvider dataProvider;

    /**
     * This is set only when the months request returns a non-empty list; until then the ranking
     * entry passes null.
     */
    private ArrayList<ItemBean> listRankMonths;

    /**
     * These hold the first item of the latest advert and hot-news responses and are read by the
     * header click handlers.
     */
    private BannerMapBean homeAdvertBean;
    private BannerMapBean hotNewsBean;


    public static MainRecommendFragment newInstance() {
        return new MainRecommendFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated against the recycler view with attach set to false, so it gets
        // the recycler's layout params but is attached only as the list header.
        llHomeHeader = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.fragment_main_recommend_header, quickRecyclerView.getRecyclerView(), false);
        quickRecyclerView.setHeaderView(llHomeHeader, true);

        // This handler reloads the banner, hot news and advert; the ranking months are fetched
        // only once per created view.
        quickRecyclerView.setPullRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                syncBannerData();
                getHotNewsData();
                getHomeAdvertData();
            }
        });

        llHomeBanner = (LinearLayout) llHomeHeader.findViewById(R.id.ll_banner);
        llHomeHotNews = (LinearLayout) llHomeHeader.findViewById(R.id.ll_hot_news);
        llHomeOption = (LinearLayout) llHomeHeader.findViewById(R.id.ll_option_view);
        llHomeAdvert = (LinearLayout) llHomeHeader.findViewById(R.id.ll_home_advert);
        llHomeAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that come before any advert has loaded do nothing.
                if (homeAdvertBean != null) {
                    String linkUrl = homeAdvertBean.getLinkUrl();
                    // web links open in the browser view, anything else is a "news:<id>" reference
                    if (linkUrl.toLowerCase().contains("http")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", linkUrl);
                        bundle.putString("TITLE", homeAdvertBean.getTitle());
                        startActivity(WebViewActivity.class, bundle);
                    } else {
                        // For a link such as news:123 the id becomes 123, which builds the news
                        // page URL and is sent as ID with TYPE 1.
                        String newsId = linkUrl.replace("news:", "");
                        String url = WebUrl.getNewsWebUrl(newsId);
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url);
                        bundle.putString("TITLE", homeAdvertBean.getTitle());
                        bundle.putString("ID", newsId);
                        bundle.putInt("TYPE", 1);
                        startActivity(NewsDetailActivity.class, bundle);
                    }
                }

            }
        });

        TextView txtRankYear = (TextView) llHomeOption.findViewById(R.id.txt_remark_1);
        // The year label shows the current year. The month label starts as the current month until
        // getRankMonths replaces it.
        txtRankYear.setText(MyDateUtils.getTodayYear());

        txtRankMonth = (TextView) llHomeOption.findViewById(R.id.txt_remark_3);
        txtRankMonth.setText(MyDateUtils.getCurrentData(MyDateUtils.dateMonthFormat));

        llHomeHotNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hotNewsBean is assigned only when getHotNewsData succeeds with items, at the
                // same moment the row is made visible. Its link, without the "news:" prefix, is
                // the news id, and its text, not the displayed title, is used as the page title.
                String newsId = hotNewsBean.getLinkUrl().replace("news:", "");
                Bundle bundle = new Bundle();
                bundle.putString("URL", WebUrl.getNewsWebUrl(newsId));
                bundle.putString("TITLE", hotNewsBean.getText());
                bundle.putString("ID", newsId);
                bundle.putInt("TYPE", 1);
                startActivity(NewsDetailActivity.class, bundle);
            }
        });


        RelativeLayout layoutXinche = (RelativeLayout) llHomeOption.findViewById(R.id.option_xinche);
        layoutXinche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), XCRLHomeActivity.class);
                startActivity(intent);
            }
        });

        RelativeLayout layoutXny = (RelativeLayout) llHomeOption.findViewById(R.id.option_xny);
        layoutXny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), XNYHomeActivity.class);
                startActivity(intent);
            }
        });
        RelativeLayout layoutRank = (RelativeLayout) llHomeOption.findViewById(R.id.option_paihang);
        layoutRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // listRankMonths may still be null here if the months have not arrived or came
                // back empty.
                bundle.putParcelableArrayList("MONTHS", listRankMonths);
                startActivity(RankingHomeActivity.class, bundle);
            }
        });


        // The banner can first show from the cache. Whichever result arrives goes through
        // initBannerView, which clears the previous content before adding the new banner.
        getLocalBannerData();
        syncBannerData();
        getHotNewsData();
        getRankMonths();
        getHomeAdvertData();

        // The list provider starts after the header is attached and its loads have been requested.
        dataProvider = new RecommendDataProvider(this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }

    private void getLocalBannerData() {
        // Errors reading the cache are only logged, and the banner stays as it is.
        MainRecommendRepository.readCachedBanner(getActivity(), new Observer<List<BannerMapBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(e);
            }

            @Override
            public void onNext(List<BannerMapBean> beanList) {
                initBannerView(beanList);
            }
        });
    }

    private void syncBannerData() {
        // On failure a toast shows the message and the current banner stays.
        MainRecommendRepository.syncHomeBanner(getActivity(), new MainRecommendRepository.OnSyncBannerCallback() {
            @Override
            public void onSyncSuccess(List<BannerMapBean> beanList) {
                initBannerView(beanList);
            }

            @Override
            public void onSyncFailed(String msg) {
                showToast(msg);
            }
        });
    }

    private void getHotNewsData() {
        // Only the first hot-news item is kept. An empty or null list hides the row, and so does a
        // failed request, which also shows the message.
        MainRecommendRepository.getHomeHotNews(getActivity(), new MainRecommendRepository.OnSyncBannerCallback() {
            @Override
            public void onSyncSuccess(List<BannerMapBean> beanList) {
                if (llHomeHotNews != null) {
                    if (beanList != null && beanList.size() > 0) {
                        hotNewsBean = beanList.get(0);
                        TextView txtHotTitle = (TextView) llHomeHeader.findViewById(R.id.txt_hot_title);
                        txtHotTitle.setText(hotNewsBean.getTitle());
                        llHomeHotNews.setVisibility(View.VISIBLE);
                    } else {
                        llHomeHotNews.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSyncFailed(String msg) {
                llHomeHotNews.setVisibility(View.GONE);
                showToast(msg);
            }
        });
    }

    private void getRankMonths() {
        // The months list is cast to ArrayList so it can go into the Bundle as a parcelable list;
        // the cast fails for any other List type. The first month's value becomes the label, an
        // empty list keeps the current-month label, and a failure resets the label to the current
        // month.
        MainRecommendRepository.getRankMonthList(getActivity(), new XCRLRepository.OnSyncMonthCallback() {
            @Override
            public void onSyncSuccess(List<ItemBean> beanList) {
                if (beanList != null) {
                    if (beanList.size() > 0) {
                        listRankMonths = (ArrayList<ItemBean>) beanList;
                        ItemBean itemBean = listRankMonths.get(0);
                        txtRankMonth.setText(itemBean.getValue());
                    }
                }
            }

            @Override
            public void onSyncFailed(String msg) {
                txtRankMonth.setText(MyDateUtils.getCurrentData(MyDateUtils.dateMonthFormat));
            }
        });
    }

    private void getHomeAdvertData() {
        // As with hot news, only the first advert is kept. Its image name is turned into a URL by
        // WebUrl.getImgUrl before loading, and an empty, null or failed result hides the advert.
        MainRecommendRepository.getHomeAdvert(getActivity(), new MainRecommendRepository.OnSyncBannerCallback() {
            @Override
            public void onSyncSuccess(List<BannerMapBean> beanList) {
                if (llHomeAdvert != null) {
                    if (beanList != null && beanList.size() > 0) {
                        homeAdvertBean = beanList.get(0);
                        ImageView imgAdvert = (ImageView) llHomeAdvert.findViewById(R.id.img_advert);
                        ImageLoaderHelper.displayImage(WebUrl.getImgUrl(homeAdvertBean.getImage()), imgAdvert, R.mipmap.image_normal);
                        llHomeAdvert.setVisibility(View.VISIBLE);
                    } else {
                        llHomeAdvert.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSyncFailed(String msg) {
                llHomeAdvert.setVisibility(View.GONE);
                showToast(msg);
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_main_recommend;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dataProvider is null when onViewCreated never ran.
        if (dataProvider != null)
            dataProvider.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsItemEntity entity = (NewsItemEntity) adapter.getData().get(position);
        // item type 10 has no detail page
        if (entity.getItemType() == 10) {
            return;
        }
        NewsBean newsBean = entity.getData();
        Bundle bundle = new Bundle();
        bundle.putString("URL", newsBean.getNewsUrl());
        bundle.putString("TITLE", newsBean.getNewsTitle());
        bundle.putString("ID", newsBean.getNewsId());
        // TYPE comes from the news item itself rather than from a fixed value as in the other
        // lists.
        bundle.putInt("TYPE", newsBean.getNewsType());
        startActivity(NewsDetailActivity.class, bundle);

    }

    /**
     * The banner container is cleared first, so repeated calls from the cache, the sync and pull
     * refresh replace the banner rather than add another one. A null or empty list leaves the
     * container empty.
     */
    private void initBannerView(List<BannerMapBean> beanList) {
        if (llHomeBanner != null) {
            llHomeBanner.removeAllViews();
            if (beanList != null && beanList.size() > 0) {
                bannerViewHelper = new HomeBannerViewHelper(getActivity());
                bannerViewHelper.setData(beanList);
                llHomeBanner.addView(bannerViewHelper.getBanner());
            }
        }
    }
}
