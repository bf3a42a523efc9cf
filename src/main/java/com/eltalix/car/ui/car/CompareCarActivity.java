/*
 * Shows the models passed in under "DATA" as a checkable list and opens the compare web page for
 * the checked ones. onCreate builds the CompareCarItemBean list and hands it to
 * CompareCarDataProvider, which then holds it. Row taps and the start button both read the list
 * back through dataProvider.getData(), so the check state lives only in the beans. The start
 * button collects the model ids of checked rows, in list order, and passes them to
 * WebUrl.getCompareCarUrl.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.CompareCarItemBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.db.entity.CompareCarEntity;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.dataprovider.CompareCarDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The models added to the compare list ("DATA", from the series detail). Each row can be checked or
 * unchecked; the checked models are compared on the compare page.
 */
public class CompareCarActivity extends BaseTopActivity implements CompareCarDataProvider.QuickRecyclerViewInterface {

    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;

    /**
     * Created in onCreate after the views are bound; the row-tap callback and startCompare both
     * read through it, so they rely on onCreate having run.
     */
    private CompareCarDataProvider dataProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quickRecyclerView.getEmptyView().setEmptyText("请添加需要PK的车型");
        dataProvider = new CompareCarDataProvider(this);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);

        // Every added model starts checked.
        List<CompareCarItemBean> items = new ArrayList<>();
        ArrayList<CompareCarEntity> entities = getIntent().getParcelableArrayListExtra("DATA");
        // A missing extra gives an empty list rather than a failure.
        if (entities != null) {
            for (CompareCarEntity entity : entities) {
                items.add(new CompareCarItemBean(entity, true));
            }
        }
        dataProvider.setData(items);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CompareCarItemBean item = dataProvider.getData().get(position);
        // Flips the row's check state in place, then redraws the whole list so every row matches
        // its bean.
        item.setSelected(!item.isSelected());
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_start_compare)
    public void startCompare() {
        List<String> modelIds = new ArrayList<>();
        for (CompareCarItemBean item : dataProvider.getData()) {
            if (item.isSelected()) {
                modelIds.add(item.getCarEntity().getModelId());
            }
        }
        // With every row unchecked, nothing is opened and only a toast shows; e.g. three rows with
        // only the second checked send one id.
        if (modelIds.isEmpty()) {
            showToast("请选择需要对比的车型");
            return;
        }
        WebOpenPageHelper.goWebPage(this, getString(R.string.compare_car), WebUrl.getCompareCarUrl(modelIds));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_compare_car;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.compare_car;
    }
}
