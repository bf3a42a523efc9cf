/*
 * Shows a paged list of galleries, each row with a cover image and a name, and opens the gallery's
 * H5 page in WebViewActivity on tap. The fragment serves as the GalleryListDataProvider callback.
 * It supplies the row layout, binds each row in convert, handles taps and turns on load-more.
 * onViewCreated adds a divider of height 1, binds the provider from page 1 and starts the first
 * load. onDestroyView hands the provider its onDestroy call.
 */
package com.eltalix.car.ui.main;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.customview.itemdecoration.DividerItemDecoration;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.GalleryBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.main.dataprovider.GalleryListDataProvider;
import com.eltalix.car.ui.web.WebViewActivity;

/**
 * 展示画廊列表
 */
public class MainGalleryFragment extends BaseBinderFragment implements GalleryListDataProvider.QuickRecyclerViewInterface<GalleryBean> {
  @BindView(R.id.quick_recycler_view)
  public QuickRecyclerView quickRecyclerView;

  private GalleryListDataProvider dataProvider;

  public static MainGalleryFragment newInstance() {
    return new MainGalleryFragment();
  }

  @Override
  public int getLayoutResID() {
    return R.layout.fragment_main_gallery;
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ColorDrawable colorDrawable = new ColorDrawable();
    colorDrawable.setColor(ContextCompat.getColor(view.getContext(), R.color.colorCommonDivider));
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL, colorDrawable);
    dividerItemDecoration.setHeight(1);
    quickRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

    dataProvider = new GalleryListDataProvider("0", this);
    dataProvider.setFirstPageIndex(1);
    // The first page index is set before binding and before the first refresh, so even the initial
    // load starts at page 1.
    dataProvider.bindQuickRecyclerView(quickRecyclerView);
    dataProvider.onPullRefresh();//第一次加载时需要手动刷新一次
  }


  @Override
  public void convert(BaseViewHolder holder, GalleryBean item) {
    TextView txtTitle = holder.getView(R.id.txt_title);
    ImageView imgCover = holder.getView(R.id.img_cover);
    FrameLayout imgCoverLayout = holder.getView(R.id.img_area);

    // A fixed query string is appended to the cover URL before it is loaded.
    String imgCoverUrl = item.getGalleryCover() + "?imageView/1/w/500/h/300";
    // The frame width is the screen width minus 40dp, and its height is width * 39 / 67 in integer
    // math. For example, a 1080 px screen at density 3 gives 1080 - 120 = 960, so the height is
    // 37440 / 67 = 558. The cast requires the row's context to be an Activity.
    int layoutWidth = Utils.getScreenWidth((Activity) holder.itemView.getContext()) - Utils.dip2px(holder.itemView.getContext(), 40);
    int layoutHeight = layoutWidth * 39 / 67;

    // The cast assumes the cover frame's parent in the row layout is a LinearLayout.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgCoverLayout.getLayoutParams();
    params.height = layoutHeight;
    imgCoverLayout.setLayoutParams(params);

    txtTitle.setText(item.getGalleryName());
    // 1.7179487f equals 67 / 39, the same ratio used above for the frame height, so the rounded
    // image matches the frame's shape.
    ImageLoaderHelper.displayCornerImg(holder.itemView.getContext(), imgCoverUrl, imgCover, R.mipmap.image_normal, 10, 1.7179487f);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Reads the tapped row from the adapter data and passes its H5 URL and name as the URL and
    // TITLE extras.
    GalleryBean galleryBean = (GalleryBean) adapter.getData().get(position);
    String title = galleryBean.getGalleryName();
    String url = galleryBean.getH5Url();

    Bundle bundle = new Bundle();
    bundle.putString("URL", url);
    bundle.putString("TITLE", title);
    startActivity(WebViewActivity.class, bundle);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (dataProvider != null) {
      dataProvider.onDestroy();
    }
  }

  @Override
  public boolean isEnableLoadMore() {
    return true;
  }

  @Override
  public int getItemLayoutResId() {
    return R.layout.fragment_main_gallery_item;
  }

}
