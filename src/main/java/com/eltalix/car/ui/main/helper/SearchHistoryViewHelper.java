/*
 * Rebuilds the search history list inside a container from a list of entities, each call replacing
 * what was shown before. Keyword rows and the trailing clear button report taps to the
 * OnClickHistoryKeyListener given at construction. That listener decides what to search or clear,
 * and it can call refreshView again with the new list.
 */
package com.eltalix.car.ui.main.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.db.entity.SearchHistoryEntity;

import java.util.List;

/**
 * Fills the search history container: one row per keyword, then the clear button; with no
 * history, a line that says so.
 */
public class SearchHistoryViewHelper {

    private LinearLayout container;
    private OnClickHistoryKeyListener listener;

    public SearchHistoryViewHelper(LinearLayout container, OnClickHistoryKeyListener listener) {
        this.container = container;
        this.listener = listener;
    }

    /**
     * Null or empty shows the empty history.
     */
    public void refreshView(List<SearchHistoryEntity> historyList) {
        // Cleared first, so repeat calls never pile up rows.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        if (historyList == null || historyList.isEmpty()) {
            // The same row layout doubles as the empty line, so its root must be a TextView for
            // this cast and the one below.
            TextView emptyView = (TextView) inflater.inflate(R.layout.activity_search_history_item, container, false);
            emptyView.setText(R.string.search_history_empty);
            container.addView(emptyView);
            return;
        }
        for (SearchHistoryEntity entity : historyList) {
            // Copied into a final local so each row's listener keeps its own keyword.
            final String key = entity.getSearchKey();
            TextView keyView = (TextView) inflater.inflate(R.layout.activity_search_history_item, container, false);
            keyView.setText(key);
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener comes from the constructor and is used without a null check.
                    listener.onClickHistoryKey(key);
                }
            });
            container.addView(keyView);
        }
        // Added after the loop, so the clear button is always the last child: with keys "a" and
        // "b" the container holds a, b, then clear.
        View clearView = inflater.inflate(R.layout.activity_search_history_clear, container, false);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickClearBtn();
            }
        });
        container.addView(clearView);
    }

    public interface OnClickHistoryKeyListener {
        void onClickHistoryKey(String key);

        void onClickClearBtn();
    }
}
