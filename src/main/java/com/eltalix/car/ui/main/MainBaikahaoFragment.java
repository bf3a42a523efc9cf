/*
 * Builds a main-screen tab: a QuickRecyclerView whose header holds a banner, two web-page buttons,
 * a horizontal zhubian strip and four news-type tabs, above a news list fed by
 * BaikahaoDataProvider. onViewCreated inflates the header, looks up its views and wires the click
 * listeners. It then shows the cached banner, requests a fresh banner and zhubian list, and starts
 * the first news load. The selected tab lives in selNewsType: setNewsTypeViewStyle restyles the
 * tabs from it, and refreshNewsData hands it to the provider. The fragment is also the provider's
 * callback, so news row taps arrive in onItemClick.
 */
package com.eltalix.car.ui.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.util.LogUtil;
import com.eltalix.car.R;
import com.eltalix.car.bean.BannerMapBean;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.customview.quickrecyclerview.SimpleDataProvider;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.MainBaikaRepository;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.main.dataprovider.BaikahaoDataProvider;
import com.eltalix.car.ui.main.helper.HomeBannerViewHelper;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.ui.web.WebViewActivity;

import java.util.List;

import rx.Observer;

/**
 * Main页面中的百卡号列表
 */
public class MainBaikahaoFragment extends BaseBinderFragment implements BaikahaoDataProvider.QuickRecyclerViewInterface {
  /**
   * Assigned by MainBaikahaoFragment_ViewBinding; the other view fields below are not bound that
   * way and stay null until onViewCreated looks them up in the inflated header.
   */
  @BindView(R.id.quick_recycler_view)
  public QuickRecyclerView quickRecyclerView;

  public LinearLayout llHomeHeader;

  public LinearLayout llHomeBanner;

  public LinearLayout llHomeOption;

  public LinearLayout llHomeZhubian;

  public LinearLayout llHomeNewsType;

  public TextView txtNewArticle;

  public TextView txtNewVideo;

  public TextView txtHotArticle;

  public TextView txtHotVideo;

  /**
   * Selected news tab, 0 to 3, matching txtNewArticle, txtNewVideo, txtHotArticle and txtHotVideo
   * in that order; only the listeners in initNewTypeView change it.
   */
  private int selNewsType = 0;

  private HomeBannerViewHelper bannerViewHelper;

  /**
   * The zhubian provider's getData returns this field, so storing a new list and then refreshing
   * the provider is how fresh data reaches the strip.
   */
  private List<BannerMapBean> zhubianList;

  private BaikahaoDataProvider dataProvider;

  public static MainBaikahaoFragment newInstance() {
    return new MainBaikahaoFragment();
  }


  @Override
  public int getLayoutResID() {
    return R.layout.fragment_main_baikahao;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Inflated with the RecyclerView as parent but not attached, so it gets proper layout params
    // while setHeaderView does the adding; every findViewById below depends on this header
    // existing.
    llHomeHeader = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.fragment_main_baikahao_header, quickRecyclerView.getRecyclerView(), false);
    quickRecyclerView.setHeaderView(llHomeHeader, true);
    // This listener re-requests only the banner and the zhubian list; the news list itself is
    // reloaded through refreshNewsData.
    quickRecyclerView.setPullRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        syncBannerData();
        getHomeZhubianData();
      }
    });

    //初始化Banner
    llHomeBanner = (LinearLayout) llHomeHeader.findViewById(R.id.ll_baika_banner);


    //初始化下部功能按钮
    llHomeOption = (LinearLayout) llHomeHeader.findViewById(R.id.ll_baika_option_view);
    llHomeZhubian = (LinearLayout) llHomeHeader.findViewById(R.id.ll_home_zhubian);
    llHomeNewsType = (LinearLayout) llHomeHeader.findViewById(R.id.ll_baika_type);

    //申请大咖号按钮
    RelativeLayout shenqingBtn = (RelativeLayout) llHomeOption.findViewById(R.id.option_shenqing);
    shenqingBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("URL", "https://www.app.example/HeadlineIntroduce");
        bundle.putString("TITLE", "百咖号");
        startActivity(WebViewActivity.class, bundle);
      }
    });
    //大咖号排行榜
    RelativeLayout paihangBtn = (RelativeLayout) llHomeOption.findViewById(R.id.option_paihang);
    paihangBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("URL", "https://www.app.example/Headlinerank");
        bundle.putString("TITLE", "排行榜");
        startActivity(WebViewActivity.class, bundle);
      }
    });


    //主编推荐中的更多按钮
    TextView moreZhubian = (TextView) llHomeZhubian.findViewById(R.id.txt_more);
    moreZhubian.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), ZhubianListActivity.class);
        startActivity(intent);
      }
    });


    // initNewTypeView must run before setNewsTypeViewStyle, because it assigns the four tab
    // TextViews that the style method uses. The cached banner is drawn first, and a successful
    // sync then replaces it, since initBannerView clears the container each time.
    initNewTypeView();
    setNewsTypeViewStyle();
    getLocalBannerData();
    syncBannerData();
    getHomeZhubianData();

    // The provider has to exist and be bound before refreshNewsData runs, both here and from the
    // tab listeners, because that method uses it without a null check.
    dataProvider = new BaikahaoDataProvider(this);
    dataProvider.bindQuickRecyclerView(quickRecyclerView);
    refreshNewsData();
  }

  /**
   * Each call pushes the current tab into the provider and resets the first page to 1, so
   * switching tabs always restarts the list from page 1 instead of continuing the old tab's
   * paging.
   */
  private void refreshNewsData() {
    dataProvider.setNewsTypeInfo(selNewsType);
    dataProvider.setFirstPageIndex(1);
    dataProvider.onPullRefresh();
  }


  private void initNewTypeView() {
    txtNewArticle = (TextView) llHomeNewsType.findViewById(R.id.txt_new_article);
    txtNewVideo = (TextView) llHomeNewsType.findViewById(R.id.txt_new_video);
    txtHotArticle = (TextView) llHomeNewsType.findViewById(R.id.txt_hot_article);
    txtHotVideo = (TextView) llHomeNewsType.findViewById(R.id.txt_hot_video);
    txtNewArticle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        selNewsType = 0;
        setNewsTypeViewStyle();
        refreshNewsData();
      }
    });
    txtNewVideo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        selNewsType = 1;
        setNewsTypeViewStyle();
        refreshNewsData();
      }
    });
    txtHotArticle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        selNewsType = 2;
        setNewsTypeViewStyle();
        refreshNewsData();
      }
    });
    txtHotVideo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        selNewsType = 3;
        setNewsTypeViewStyle();
        refreshNewsData();
      }
    });
  }

  /**
   * All four tabs are reset to 14 and normal weight first, then only the selected one is raised to
   * 16 and bold. For example, selNewsType 2 leaves txtHotArticle large and bold. Any value outside
   * 0 to 3 leaves all four plain.
   */
  private void setNewsTypeViewStyle() {
    txtNewArticle.setTextSize(14);
    txtNewVideo.setTextSize(14);
    txtHotArticle.setTextSize(14);
    txtHotVideo.setTextSize(14);

    txtNewArticle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    txtNewVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    txtHotArticle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    txtHotVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    if (selNewsType == 0) {
      txtNewArticle.setTextSize(16);
      txtNewArticle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    } else if (selNewsType == 1) {
      txtNewVideo.setTextSize(16);
      txtNewVideo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    } else if (selNewsType == 2) {
      txtHotArticle.setTextSize(16);
      txtHotArticle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    } else if (selNewsType == 3) {
      txtHotVideo.setTextSize(16);
      txtHotVideo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
  }


  /**
   * 读取本地缓存的首页Banner数据
   */
  private void getLocalBannerData() {
    // Errors reading the cache are only logged, with no toast, and leave the banner area as it
    // was; onNext draws whatever list the cache returns.
    MainBaikaRepository.readCachedBanner(getActivity(), new Observer<List<BannerMapBean>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        LogUtil.e(e);
      }

      @Override
      public void onNext(List<BannerMapBean> list) {
        initBannerView(list);
      }
    });
  }


  /**
   * On failure the banner already on screen, such as the cached one, is kept, because
   * initBannerView is not called; only a toast is shown.
   */
  private void syncBannerData() {
    MainBaikaRepository.syncHomeBaikaBanner(getActivity(), new MainBaikaRepository.OnSyncBannerCallback() {
      @Override
      public void onSyncSuccess(List<BannerMapBean> bannerList) {
        initBannerView(bannerList);
      }

      @Override
      public void onSyncFailed(String errorMsg) {
        showToast(errorMsg);
      }
    });
  }

  /**
   * 读取主编推荐列表
   */
  private void getHomeZhubianData() {
    // Reuses the banner callback type for the zhubian list; a null or empty result or a failure
    // hides the whole section, and only a non-empty list is drawn and shown.
    MainBaikaRepository.getHomeBaikaZhubianList(getActivity(), new MainBaikaRepository.OnSyncBannerCallback() {
      @Override
      public void onSyncSuccess(List<BannerMapBean> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
          initZhubianListView(bannerList);
          llHomeZhubian.setVisibility(View.VISIBLE);
        } else {
          llHomeZhubian.setVisibility(View.GONE);
        }
      }

      @Override
      public void onSyncFailed(String errorMsg) {
        llHomeZhubian.setVisibility(View.GONE);
        showToast(errorMsg);
      }
    });
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The null check covers a view destroyed before onViewCreated created the provider.
    if (dataProvider != null) {
      dataProvider.onDestroy();
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The cast requires every adapter item to be a NewsItemEntity.
    NewsItemEntity item = (NewsItemEntity) adapter.getData().get(position);
    if (item.getItemType() == 10) {//点击时如果是热门车系行,则直接返回
      return;
    }


    // The news URL, title, id and type are passed as extras under the keys URL, TITLE, ID and
    // TYPE.
    NewsBean newsBean = item.getData();
    Bundle bundle = new Bundle();
    bundle.putString("URL", newsBean.getNewsUrl());
    bundle.putString("TITLE", newsBean.getNewsTitle());
    bundle.putString("ID", newsBean.getNewsId());
    bundle.putInt("TYPE", newsBean.getNewsType());

    startActivity(NewsDetailActivity.class, bundle);
  }


  /**
   * 初始化Banner
   *
   * @param bannerList Banner数据
   */
  private void initBannerView(List<BannerMapBean> bannerList) {
    // Removing all views first stops repeated calls (cache then sync, or each refresh) from
    // stacking banners. A null or empty list leaves the container empty. Each call builds a new
    // HomeBannerViewHelper and replaces the stored one.
    if (llHomeBanner != null) {
      llHomeBanner.removeAllViews();
      if (bannerList != null && bannerList.size() > 0) {
        bannerViewHelper = new HomeBannerViewHelper(getActivity());
        bannerViewHelper.setData(bannerList);
        llHomeBanner.addView(bannerViewHelper.getBanner());
      }
    }
  }

  private void initZhubianListView(List<BannerMapBean> bannerList) {
    // Stored before any refresh so that getData, which returns this field, sees the new list.
    zhubianList = bannerList;
    QuickRecyclerView zhubianView = (QuickRecyclerView) llHomeZhubian.findViewById(R.id.zhubian_container);
    // The adapter and provider are built only on the first successful load. Later loads just
    // refresh the provider already bound to the view, which reads the latest list.
    if (zhubianView.getDataProvider() == null) {
      SimpleDataProvider<BannerMapBean> dataProvider = new SimpleDataProvider<BannerMapBean>(new SimpleDataProvider.QuickRecyclerViewInterface<BannerMapBean>() {
        @Override
        public int getItemLayoutResId() {
          return R.layout.fragment_main_zhubian_list_item;
        }

        @Override
        public void convert(BaseViewHolder holder, BannerMapBean item) {
          View item_view = holder.itemView;

          ImageView logoView = (ImageView) item_view.findViewById(R.id.img_logo);
          TextView titleView = (TextView) item_view.findViewById(R.id.txt_name);
          TextView remarkView = (TextView) item_view.findViewById(R.id.txt_remark);
          // The stored image path goes through WebUrl.getImgUrl before loading, with image_normal
          // as the placeholder.
          String logoUrl = WebUrl.getImgUrl(item.getImage());
          ImageLoaderHelper.displayImage(logoUrl, logoView, R.mipmap.image_normal);
          titleView.setText(item.getTitle());
          remarkView.setText(item.getText());
        }

        @Override
        public List<BannerMapBean> getData() {
          return zhubianList;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          BannerMapBean item = (BannerMapBean) adapter.getItem(position);
          Bundle bundle = new Bundle();
          // The link is passed through WebUrl.getAbsoluteUrl before it is handed to
          // WebViewActivity.
          bundle.putString("URL", WebUrl.getAbsoluteUrl(item.getLinkUrl()));
          bundle.putString("TITLE", item.getTitle());
          startActivity(WebViewActivity.class, bundle);
        }
      });

      // The strip scrolls horizontally; the layout manager is set before the provider binds to the
      // view.
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
      zhubianView.getRecyclerView().setLayoutManager(layoutManager);
      dataProvider.bindQuickRecyclerView(zhubianView);
      dataProvider.onPullRefresh();
    } else {
      zhubianView.getDataProvider().onPullRefresh();
    }
  }

}
