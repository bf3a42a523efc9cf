/*
 * Shows a ranking list of car series filtered by month, vehicle type and sub-type. The month
 * options arrive in the "MONTHS" intent extra, and the first one becomes the initial month filter.
 * A header inflated into the recycler view holds the month label and the condition views built by
 * RankConditionViewHelper. Each filter change goes through onConditionSelected, which stores the
 * bean in selectedConditionMap, rebuilds the sub-type row when the type changes, and has
 * RankingDataProvider refresh the list. Picking a month opens RankingMonthActivity, and its result
 * is fed back into the same path; tapping a row opens the series detail page.
 */
package com.eltalix.car.ui.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.ConditionBean;
import com.eltalix.car.bean.ConditionResultBean;
import com.eltalix.car.bean.ItemBean;
import com.eltalix.car.bean.SeriesRankBean;
import com.eltalix.car.common.RequestCodes;
import com.eltalix.car.common.SelectCarConditions;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.CarSeriesDetailActivity;
import com.eltalix.car.ui.car.helper.condition.OnConditionViewListener;
import com.eltalix.car.ui.car.helper.condition.RankConditionViewHelper;
import com.eltalix.car.ui.ranking.dataprovider.RankingDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingHomeActivity extends BaseTopActivity implements OnConditionViewListener, RankingDataProvider.QuickRecyclerViewInterface {
    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;
    /**
     * Inflated in onCreate and attached as the recycler view's header, so it is not bound from the
     * activity layout like quickRecyclerView.
     */
    public LinearLayout llRankingHeader;
    public TextView txtSelectedMonth;


    private RankConditionViewHelper conditionViewHelper;
    private RankingDataProvider dataProvider;
    private ArrayList<ItemBean> listMonths;

    /**
     * Keys are SelectCarConditions constants, and a value may be null: SUB_LEVEL is set to null
     * for types without sub-levels. The map is handed to the data provider again before each
     * refresh.
     */
    private Map<String, ConditionBean> selectedConditionMap = new HashMap<>();


    @Override
    public int getLayoutResID() {
        return R.layout.activity_ranking_home;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.ranking_page;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list may be null if the extra is missing; getHeaderData then sets no month filter.
        listMonths = getIntent().getParcelableArrayListExtra("MONTHS");


        // The recycler view is given as parent only for layout parameters and is not attached to
        // it here, because setHeaderView adds the header itself.
        llRankingHeader = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_ranking_home_header,
                quickRecyclerView.getRecyclerView(), false);
        txtSelectedMonth = llRankingHeader.findViewById(R.id.txt_selected_month);
        quickRecyclerView.setHeaderView(llRankingHeader, true);
        // The helper must exist before getHeaderData, which calls initConditionViews and
        // initCarSubView on it.
        conditionViewHelper = new RankConditionViewHelper(this, llRankingHeader, this);
        LinearLayout llRankMonth = llRankingHeader.findViewById(R.id.ll_rank_month);
        llRankMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RankingHomeActivity.this, RankingMonthActivity.class);
                intent.putExtra("MONTHS", listMonths);
                // The same request code is checked in onActivityResult.
                startActivityForResult(intent, RequestCodes.SELECT_MONTH);
            }
        });
        // This fills the MONTH entry of selectedConditionMap before the provider receives the map,
        // so the first load is already filtered by the first month.
        getHeaderData();

        dataProvider = new RankingDataProvider(this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.setQueryParameters(selectedConditionMap);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        // The first load; later loads come from refreshListView.
        dataProvider.onPullRefresh();
    }


    /**
     * Example: with months [M1, M2], the label shows M1's name and MONTH holds a bean with M1's
     * name and value. The five type options start with an "all" entry whose value is empty, and
     * initCarSubView(null) starts with no sub-type row.
     */
    private void getHeaderData() {
        if (listMonths != null && listMonths.size() > 0) {
            ItemBean itemBean = listMonths.get(0);
            txtSelectedMonth.setText(itemBean.getName());

            ConditionBean bean = new ConditionBean();
            bean.setKey(itemBean.getName());
            bean.setValue(itemBean.getValue());
            selectedConditionMap.put(SelectCarConditions.MONTH, bean);
        }


        ConditionResultBean conditionResultBean = new ConditionResultBean();
        List<ConditionBean> autoType = new ArrayList<>();
        ConditionBean all = new ConditionBean();
        all.setKey("全部");
        all.setValue("");
        autoType.add(all);

        ConditionBean saloon = new ConditionBean();
        saloon.setKey("轿车");
        saloon.setValue("saloon");
        autoType.add(saloon);

        ConditionBean suv = new ConditionBean();
        suv.setKey("SUV");
        suv.setValue("suv");
        autoType.add(suv);

        ConditionBean newEnergy = new ConditionBean();
        newEnergy.setKey("新能源");
        newEnergy.setValue("newenergy");
        autoType.add(newEnergy);

        ConditionBean mpv = new ConditionBean();
        mpv.setKey("MPV");
        mpv.setValue("7");
        autoType.add(mpv);


        conditionResultBean.setAutoType(autoType);

        conditionViewHelper.initConditionViews(autoType);
        conditionViewHelper.initCarSubView(null);
    }

    /**
     * SUB_LEVEL is reset to null first. For "saloon" or "suv", five options are returned and the
     * leading "all" entry (empty value) becomes the selected SUB_LEVEL. Any other type returns
     * null and leaves SUB_LEVEL null. The same size label carries different values per type:
     * compact is "3" under saloon but "2" under suv.
     */
    private List<ConditionBean> resetSubTypeList(ConditionBean conditionBean) {
        this.selectedConditionMap.put(SelectCarConditions.SUB_LEVEL, null);
        if (conditionBean.getValue().equals("saloon")) {
            List<ConditionBean> subConditionList = new ArrayList<>();


            ConditionBean all = new ConditionBean();
            all.setKey("全部轿车");
            all.setValue("");
            subConditionList.add(all);

            this.selectedConditionMap.put(SelectCarConditions.SUB_LEVEL, all);

            ConditionBean small = new ConditionBean();
            small.setKey("小型");
            small.setValue("2");
            subConditionList.add(small);

            ConditionBean compact = new ConditionBean();
            compact.setKey("紧凑型");
            compact.setValue("3");
            subConditionList.add(compact);

            ConditionBean midSize = new ConditionBean();
            midSize.setKey("中型");
            midSize.setValue("4");
            subConditionList.add(midSize);

            ConditionBean largeMidSize = new ConditionBean();
            largeMidSize.setKey("中大型");
            largeMidSize.setValue("5");
            subConditionList.add(largeMidSize);

            return subConditionList;
        } else if (conditionBean.getValue().equals("suv")) {

            List<ConditionBean> subConditionList = new ArrayList<>();
            ConditionBean all = new ConditionBean();
            all.setKey("全部SUV");
            all.setValue("");
            subConditionList.add(all);

            this.selectedConditionMap.put(SelectCarConditions.SUB_LEVEL, all);

            ConditionBean small = new ConditionBean();
            small.setKey("小型");
            small.setValue("1");
            subConditionList.add(small);


            ConditionBean compact = new ConditionBean();
            compact.setKey("紧凑型");
            compact.setValue("2");
            subConditionList.add(compact);

            ConditionBean midSize = new ConditionBean();
            midSize.setKey("中型");
            midSize.setValue("3");
            subConditionList.add(midSize);

            ConditionBean largeMidSize = new ConditionBean();
            largeMidSize.setKey("中大型");
            largeMidSize.setValue("4");
            subConditionList.add(largeMidSize);

            return subConditionList;
        } else {
            return null;
        }
    }

    /**
     * The map is passed again before the refresh, so the request uses every condition stored so
     * far.
     */
    private void refreshListView() {
        dataProvider.setQueryParameters(this.selectedConditionMap);
        dataProvider.onPullRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked; the result code set by
        // RankingMonthActivity is not consulted.
        if (requestCode == RequestCodes.SELECT_MONTH && data != null) {
            ItemBean itemBean = data.getParcelableExtra("MONTH");
            if (itemBean == null) return;

            ConditionBean bean = new ConditionBean();
            bean.setKey(itemBean.getName());
            bean.setValue(itemBean.getValue());
            txtSelectedMonth.setText(itemBean.getName());
            // Routing through onConditionSelected makes a month change refresh the list the same
            // way a type change does.
            this.onConditionSelected(SelectCarConditions.MONTH, bean);
        }
    }

    @Override
    public void onConditionSelected(String conditionKey, ConditionBean bean) {
        // The type is stored before resetSubTypeList writes the default SUB_LEVEL, and the refresh
        // runs after both. A new type therefore loads with its "all" sub-level, or with no
        // sub-level.
        selectedConditionMap.put(conditionKey, bean);
        if (conditionKey.equals(SelectCarConditions.LEVEL)) {//汽车类型被改变，需要刷新子列表
            conditionViewHelper.initCarSubView(resetSubTypeList(bean));
        }

        refreshListView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the provider filling the adapter with SeriesRankBean items; the
        // series id and name go to the detail page under the "ID" and "NAME" keys.
        SeriesRankBean seriesRankBean = (SeriesRankBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("ID", seriesRankBean.getSeriesId());
        bundle.putString("NAME", seriesRankBean.getSeriesName());
        startActivity(CarSeriesDetailActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
