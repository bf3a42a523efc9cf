/*
 * Shows a list from AllZhubianDataProvider under a titled top bar and opens tapped entries in a
 * web view. The provider gets this activity as its callback and a first page index of 1, is bound
 * to the list, and then loads its first page through onPullRefresh.
 */
package com.eltalix.car.ui.main;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.BannerMapBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.main.dataprovider.AllZhubianDataProvider;
import com.eltalix.car.ui.web.WebViewActivity;

public class ZhubianListActivity extends BaseTopActivity implements AllZhubianDataProvider.QuickRecyclerViewInterface {
    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;

    private AllZhubianDataProvider allZhubianDataProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        allZhubianDataProvider = new AllZhubianDataProvider(this);
        // Page numbering starts at 1. It is set before binding and before the first refresh so
        // that the initial request uses it.
        allZhubianDataProvider.setFirstPageIndex(1);
        allZhubianDataProvider.bindQuickRecyclerView(quickRecyclerView);

        allZhubianDataProvider.onPullRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are cast to BannerMapBean, and the link is made absolute through WebUrl before it
        // is passed on as the URL extra with the title.
        BannerMapBean bean = (BannerMapBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("URL", WebUrl.getAbsoluteUrl(bean.getLinkUrl()));
        bundle.putString("TITLE", bean.getTitle());
        startActivity(WebViewActivity.class, bundle);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_all_zhubian_list;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.zhubian_all_title;
    }
}
