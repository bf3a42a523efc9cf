/*
 * Lists search results that mix news and car series; each entry carries its type, its bean and
 * whether to show a section heading. convert toggles the heading and labels it by kind. It then
 * hands the row either to one of RecommendAdapter's static news binders, with the time always
 * shown, or to SeriesAdapter.convertSeriesItem.
 */
package com.eltalix.car.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.ui.car.adapter.SeriesAdapter;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchResultAdapter.SearchItemEntity, BaseViewHolder> {

    public SearchResultAdapter() {
        super(null);
        addItemType(SearchItemEntity.TYPE_SINGLE_SMALL, R.layout.activity_search_result_item_news1);
        // As in RecommendAdapter, the three-image type uses the news2 layout and the big-image
        // type uses news3.
        addItemType(SearchItemEntity.TYPE_SINGLE_THREE, R.layout.activity_search_result_item_news2);
        addItemType(SearchItemEntity.TYPE_SINGLE_BIG, R.layout.activity_search_result_item_news3);
        addItemType(SearchItemEntity.TYPE_SERIES, R.layout.activity_search_result_item_series);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchItemEntity item) {
        TextView txtTitle = helper.getView(R.id.search_result_item_title);
        // The heading appears only on entries flagged through setShowTitle, so the code that
        // builds the list decides where sections start.
        if (item.isShowTitle()) {
            txtTitle.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        // The heading reads 新闻 for all three news types and 车系 for series, and it is written even
        // while hidden.
        switch (item.getItemType()) {
            case SearchItemEntity.TYPE_SINGLE_SMALL:
                txtTitle.setText("新闻");
                RecommendAdapter.convertSmallImgType(helper, item.getData(), true);
                break;
            case SearchItemEntity.TYPE_SINGLE_BIG:
                txtTitle.setText("新闻");
                RecommendAdapter.convertBigImgType(helper, item.getData(), true);
                break;
            case SearchItemEntity.TYPE_SINGLE_THREE:
                txtTitle.setText("新闻");
                RecommendAdapter.convertMultiImgType(helper, item.getData(), true);
                break;
            case SearchItemEntity.TYPE_SERIES:
                txtTitle.setText("车系");
                SeriesAdapter.convertSeriesItem(helper, item.getSeriesBean());
                break;
        }
    }

    /**
     * Holds one search row: the constructor fills exactly one of data or seriesBean, and
     * getItemType tells the base adapter which registered layout to use.
     */
    public static class SearchItemEntity implements MultiItemEntity {
        /**
         * 单图新闻
         */
        public static final int TYPE_SINGLE_SMALL = 1;
        /**
         * 单个大图新闻
         */
        public static final int TYPE_SINGLE_BIG = 2;
        /**
         * 三图新闻
         */
        public static final int TYPE_SINGLE_THREE = 3;
        /**
         * Series rows read seriesBean; every other type reads data.
         */
        public static final int TYPE_SERIES = 4;

        private int itemType;
        private NewsBean data;
        private SeriesBean seriesBean;

        /**
         * Defaults to false, so the heading stays hidden unless setShowTitle(true) is called.
         */
        private boolean showTitle;

        /**
         * The data object is cast by type: TYPE_SERIES needs a SeriesBean and any other type a
         * NewsBean, otherwise a ClassCastException is thrown here. A null passes either cast.
         */
        public SearchItemEntity(int itemType, Object data) {
            this.itemType = itemType;
            if (itemType == TYPE_SERIES) {
                seriesBean = (SeriesBean) data;
            } else {
                this.data = (NewsBean) data;
            }
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        /**
         * Changes only the type; both bean fields keep their values, so a new type must match
         * whichever field is already filled.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public NewsBean getData() {
            return data;
        }

        public void setData(NewsBean data) {
            this.data = data;
        }

        public void setSeriesBean(SeriesBean seriesBean) {
            this.seriesBean = seriesBean;
        }

        public SeriesBean getSeriesBean() {
            return seriesBean;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
