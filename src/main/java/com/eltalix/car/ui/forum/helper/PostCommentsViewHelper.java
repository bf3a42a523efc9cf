/*
 * Puts a post's comment list into a given container, under a label with the comment count. The
 * first getData inflates the section once, writes the post's own count and binds a new
 * ForumPostCommentsDataProvider to the list; every later getData only reloads from the first page
 * through onPullRefresh. The provider calls back through this class to show toasts, update the
 * count and, via OnCommentListViewCallback, ask the caller to open the comment editor. onGetCount
 * needs that first getData to have run, because the count label is only looked up there.
 */
package com.eltalix.car.ui.forum.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.forum.dataprovider.ForumPostCommentsDataProvider;

/**
 * A post's comments under the count of them; getData loads them again from the first page.
 */
public class PostCommentsViewHelper implements ForumPostCommentsDataProvider.QuickRecyclerViewInterface {
    /**
     * Parent the section is inflated into; its context also serves the toasts and the data
     * provider.
     */
    private LinearLayout container;
    private ThreadsListResultBean.ThreadsBean threadsBean;
    private OnCommentListViewCallback callback;
    /**
     * Null until the first getData, so it also marks whether the section has been inflated yet.
     */
    private ForumPostCommentsDataProvider dataProvider;
    private TextView txtCommentCount;

    public PostCommentsViewHelper(LinearLayout container, ThreadsListResultBean.ThreadsBean threadsBean,
                                  OnCommentListViewCallback callback) {
        this.container = container;
        this.threadsBean = threadsBean;
        this.callback = callback;
    }

    public void getData() {
        if (dataProvider == null) {
            // With attachToRoot true, inflate returns container itself, so the lookups below
            // search the whole container.
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.activity_forum_post_detail_comments, container, true);
            txtCommentCount = view.findViewById(R.id.txt_comments);
            // Shows the count the post carries until the provider reports its own through
            // onGetCount.
            onGetCount(threadsBean.getPostNum());
            QuickRecyclerView quickRecyclerView = view.findViewById(R.id.quick_recycler_view);
            // Pull-to-refresh is off, so reloads only come from getData.
            quickRecyclerView.setEnableRefresh(false);
            quickRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
            dataProvider = new ForumPostCommentsDataProvider(container.getContext(), threadsBean.getThreadId(), this);
            dataProvider.bindQuickRecyclerView(quickRecyclerView);
        }
        // Runs on every call, including the first, so each getData reloads from the first page.
        dataProvider.onPullRefresh();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(container.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEditCommentView() {
        // The callback comes from the constructor and is used without a null check.
        callback.showEditCommentView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onGetCount(int count) {
        // For count 12 the label reads "跟帖 12"; txtCommentCount stays null until the first
        // getData.
        txtCommentCount.setText("跟帖 " + count);
    }

    public interface OnCommentListViewCallback {
        void showEditCommentView();
    }
}
