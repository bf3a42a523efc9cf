/*
 * Ties a SearchResultDataProvider to a result list and hands it keywords. The provider is created
 * once per helper with 1 as its first page index. getData binds it to the list on first use and
 * then passes on each keyword.
 */
package com.eltalix.car.ui.main.helper;

import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.main.dataprovider.SearchResultDataProvider;

/**
 * Shows the search results of a keyword in the list, from page 1.
 */
public class SearchResultViewHelper {

    private QuickRecyclerView quickRecyclerView;
    private SearchResultDataProvider dataProvider;

    public SearchResultViewHelper(QuickRecyclerView quickRecyclerView, SearchResultDataProvider.QuickRecyclerViewInterface viewInterface) {
        this.quickRecyclerView = quickRecyclerView;
        dataProvider = new SearchResultDataProvider(viewInterface);
        // The first page the provider requests is numbered 1.
        dataProvider.setFirstPageIndex(1);
    }

    /**
     * The list is bound on the first search; each search reloads it for the new keyword.
     */
    public void getData(String key) {
        // The check looks at the list's own provider, so binding happens only while nothing is
        // bound yet, and later searches skip it.
        if (quickRecyclerView.getDataProvider() == null) {
            dataProvider.bindQuickRecyclerView(quickRecyclerView);
        }
        // Binding comes before this, so the list is attached by the time the keyword is set.
        dataProvider.setKeyWord(key);
    }
}
