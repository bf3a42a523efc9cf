/*
 * Runs the search screen: a keyword box that switches between a saved-history panel and a results
 * list. onCreate binds the views, builds the two helpers and loads saved history into the history
 * helper. A keyword comes either from the keyboard action or from a tapped history entry, since
 * the activity is the history helper's listener. onClickSearch rejects an empty key; otherwise it
 * hides the keyboard, saves the key, shows the result view and asks the result helper for data.
 * Tapping a result opens a car series detail screen or a news detail screen, depending on the item
 * type.
 */
package com.eltalix.car.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.baseui.BaseActivity;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.db.entity.SearchHistoryEntity;
import com.eltalix.car.repository.SearchHistoryRepository;
import com.eltalix.car.ui.car.CarSeriesDetailActivity;
import com.eltalix.car.ui.main.adapter.SearchResultAdapter;
import com.eltalix.car.ui.main.dataprovider.SearchResultDataProvider;
import com.eltalix.car.ui.main.helper.SearchHistoryViewHelper;
import com.eltalix.car.ui.main.helper.SearchResultViewHelper;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.utils.SoftInputUtil;

import java.util.List;

import rx.functions.Action1;

public class SearchActivity extends BaseActivity implements SearchHistoryViewHelper.OnClickHistoryKeyListener {
    @BindView(R.id.edit_search)
    public EditText editSearch;
    @BindView(R.id.ll_search_history)
    public LinearLayout llSearchHistory;
    @BindView(R.id.ll_history_container)
    public LinearLayout llHistoryItemContainer;
    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;

    /**
     * Created in initView and used by getHistoryData and onClickClearBtn, so initView must run
     * before either of them.
     */
    private SearchHistoryViewHelper historyViewHelper;
    private SearchResultViewHelper resultViewHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding comes before initView because initView reads the bound fields.
        ButterKnife.bind(this);
        initView();
        getHistoryData();
    }

    private void getHistoryData() {
        // The loaded list reaches the history helper through this callback; the helper already
        // exists because initView ran first.
        SearchHistoryRepository.getHistory(new Action1<List<SearchHistoryEntity>>() {
            @Override
            public void call(List<SearchHistoryEntity> searchHistoryEntities) {
                historyViewHelper.refreshView(searchHistoryEntities);
            }
        });
    }

    private void initView() {
        // The screen starts on history: the panel is visible and the results list stays gone until
        // a search runs.
        showHistoryView();
        historyViewHelper = new SearchHistoryViewHelper(llHistoryItemContainer, this);
        // The result helper reports toasts and item clicks back through this anonymous interface.
        resultViewHelper = new SearchResultViewHelper(quickRecyclerView, new SearchResultDataProvider.QuickRecyclerViewInterface() {
            @Override
            public void showToast(String msg) {
                SearchActivity.this.showToast(msg);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each adapter item is cast to SearchItemEntity, so every entry in the data must
                // be of that type.
                SearchResultAdapter.SearchItemEntity item = (SearchResultAdapter.SearchItemEntity) adapter.getData().get(position);
                // item type 4 is a car series, everything else is a news item
                if (item.getItemType() == SearchResultAdapter.SearchItemEntity.TYPE_SERIES) {
                    SeriesBean bean = item.getSeriesBean();
                    onSeriesClick(bean);

                } else {
                    NewsBean bean = item.getData();
                    onNewsClick(bean);
                }
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key comes without a KeyEvent; the enter key (IME_NULL)
                // comes with one. Returning true consumes the action; returning false leaves it to
                // the default handling.
                if ((actionId == EditorInfo.IME_NULL && event != null) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    // The raw text goes on unchanged; onClickSearch is what rejects an empty key.
                    String key = editSearch.getText().toString();
                    onClickSearch(key);
                    return true;
                }
                return false;
            }
        });

    }

    private void showHistoryView() {
        llSearchHistory.setVisibility(View.VISIBLE);
        quickRecyclerView.setVisibility(View.GONE);
    }

    private void showResultView() {
        llSearchHistory.setVisibility(View.GONE);
        quickRecyclerView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.txt_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClickHistoryKey(String key) {
        // The tapped key is put in the box first, so the box shows the search that runs.
        editSearch.setText(key);
        onClickSearch(key);
    }

    private void onClickSearch(String key) {
        // A null or empty key only shows the prompt toast. The text is not trimmed, so a key made
        // only of spaces still counts and is searched.
        if (TextUtils.isEmpty(key)) {
            showToast("请输入关键字");
        } else {
            SoftInputUtil.hideKeyboard(this);
            // The key is saved before the results are requested, so it is stored whatever the
            // result load does.
            SearchHistoryRepository.addKey(key);
            showResultView();
            getData(key);
        }
    }

    private void getData(String key) {
        // Guards against a search that runs before initView has built the helper.
        if (resultViewHelper != null) {
            resultViewHelper.getData(key);
        }
    }

    @Override
    public void onClickClearBtn() {
        // Clears the saved keys, then passes null to the history helper in place of a list.
        SearchHistoryRepository.clearHistory();
        historyViewHelper.refreshView(null);
    }

    private void onSeriesClick(SeriesBean bean) {
        Bundle bundle = new Bundle();
        // "ID" and "NAME" are the extras handed to CarSeriesDetailActivity.
        bundle.putString("ID", bean.getSeriesId());
        bundle.putString("NAME", bean.getSeriesName());
        startActivity(CarSeriesDetailActivity.class, bundle);
    }

    private void onNewsClick(NewsBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("URL", bean.getNewsUrl());
        bundle.putString("TITLE", bean.getNewsTitle());
        bundle.putString("ID", bean.getNewsId());
        // Uses the same "ID" key as the series screen, but it goes to NewsDetailActivity together
        // with URL, TITLE and a TYPE of 1.
        bundle.putInt("TYPE", 1);
        startActivity(NewsDetailActivity.class, bundle);
    }

}
