/*
 * Drives SearchActivity through its search box. It covers an empty keyword, a keyword that finds a
 * series and news rows, the history kept across new activities and cleared by a tap, a second
 * keyword sent while the first loads, and a failed next page retried by a tap. History lives in
 * SearchHistoryRepository across activity instances, so clearHistory runs after every test to keep
 * one test's keywords out of the next.
 */
package com.eltalix.car.ui.main;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.repository.SearchHistoryRepository;
import com.eltalix.car.ui.main.adapter.SearchResultAdapter.SearchItemEntity;
import com.eltalix.car.ui.main.dataprovider.SearchResultDataProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends StandInServerTest {
    @Test
    public void searchFindsSeriesAndNewsKeepsAndClearsHistoryAndAsksForAKeyword() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.edit_search);
        // The search box carries the edit_search id; no view has ed_search.
        assertNull(search.findViewById(R.id.ed_search));
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key; with no text, a
        // toast asks for a keyword.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        edit.setText("远航");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final QuickRecyclerView results = search.findViewById(R.id.quick_recycler_view);
        // The adapter is only set once results arrive, so it is checked before its data is read.
        waitFor(() -> results.getRecyclerView().getAdapter() != null && items(results).size() > 0);
        List<SearchItemEntity> items = items(results);
        // The matching series comes first, followed by news rows, for four items in all.
        assertEquals("远航SUV", items.get(0).getSeriesBean().getSeriesName());
        assertEquals(4, items.size());
        assertEquals("原创：试驾远航SUV", items.get(1).getData().getNewsTitle());

        // A new activity reads the stored history: the searched keyword plus a second child, whose
        // tap clears the history and leaves a single placeholder text.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final LinearLayout history = again.findViewById(R.id.ll_history_container);
        waitFor(() -> history.getChildCount() == 2);
        assertEquals("远航", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(1).performClick();
        assertEquals("暂无搜索历史", ((TextView) history.getChildAt(0)).getText().toString());
        // A third activity shows the placeholder too, so the clearing reached the stored history
        // and not just the view.
        SearchActivity cleared = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final LinearLayout none = cleared.findViewById(R.id.ll_history_container);
        waitFor(() -> none.getChildCount() == 1);
        assertEquals("暂无搜索历史", ((TextView) none.getChildAt(0)).getText().toString());
    }

    @Test
    public void aKeywordSearchedWhileTheLastOneLoadsIsTheOneShown() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.edit_search);
        // Two searches run back to back; once loading stops, the rows are those of the second
        // keyword, so the earlier response did not replace them.
        edit.setText("星辰");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        edit.setText("远航");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final QuickRecyclerView results = search.findViewById(R.id.quick_recycler_view);
        final SearchResultDataProvider provider = (SearchResultDataProvider) results.getDataProvider();
        waitFor(() -> !provider.loading);
        assertEquals("远航SUV", items(results).get(0).getSeriesBean().getSeriesName());
        assertEquals(4, items(results).size());
    }

    @Test
    public void aNextPageThatFailsLoadsOnATapOnceTheConnectionIsBack() throws Exception {
        // Ten copies of the second news row make the results span two pages: 11 items on the first
        // page, 14 once the next page is in.
        JsonArray news = server.data().getAsJsonObject("home").getAsJsonArray("news");
        for (int i = 0; i < 10; i++) {
            // deepCopy keeps the NewsId change off the original row, and each copy gets its own
            // id, "900" through "909".
            JsonObject copy = news.get(1).getAsJsonObject().deepCopy();
            copy.addProperty("NewsId", "90" + i);
            news.add(copy);
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.edit_search);
        edit.setText("远航");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final QuickRecyclerView results = search.findViewById(R.id.quick_recycler_view);
        waitFor(() -> results.getRecyclerView().getAdapter() != null && items(results).size() == 11);
        nextPageFails(results.getRecyclerView());
        tapToLoadMore(results.getRecyclerView(), () -> items(results).size() == 14);
    }

    @After
    public void clearHistory() {
        SearchHistoryRepository.clearHistory();
    }

    @SuppressWarnings("unchecked")
    private static List<SearchItemEntity> items(QuickRecyclerView list) {
        // The adapter's data is returned as SearchItemEntity rows by an unchecked cast.
        return ((BaseQuickAdapter) list.getRecyclerView().getAdapter()).getData();
    }
}
