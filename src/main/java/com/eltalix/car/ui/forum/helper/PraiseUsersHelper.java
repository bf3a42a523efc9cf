/*
 * Puts the row of users who liked a post into a container. The first getData inflates the section,
 * writes the like count from the post and binds a PraiseUsersDataProvider to a sideways list;
 * every later getData only reloads from the first page. The count is taken from the post once, on
 * that first call, so later reloads never change it.
 */
package com.eltalix.car.ui.forum.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.forum.dataprovider.PraiseUsersDataProvider;

/**
 * The row of avatars of the users who liked a post, under the count of likes, paged sideways.
 */
public class PraiseUsersHelper implements PraiseUsersDataProvider.QuickRecyclerViewInterface {
    private LinearLayout container;
    private ThreadsListResultBean.ThreadsBean threadsBean;
    /**
     * Null until the first getData, which is how repeat calls know to skip inflating and only
     * refresh.
     */
    private PraiseUsersDataProvider dataProvider;

    public PraiseUsersHelper(LinearLayout container, ThreadsListResultBean.ThreadsBean threadsBean) {
        this.container = container;
        this.threadsBean = threadsBean;
    }

    public void getData() {
        if (dataProvider == null) {
            // With attachToRoot true, inflate returns container itself; for praiseNum 5 the count
            // label reads "5人赞过".
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.activity_forum_post_detail_praise_users, container, true);
            ((TextView) view.findViewById(R.id.txt_praise_counts)).setText(threadsBean.getPraiseNum() + "人赞过");
            QuickRecyclerView quickRecyclerView = view.findViewById(R.id.quick_recycler_view);
            quickRecyclerView.setEnableRefresh(false);
            // Replaces the list's layout manager so the avatars line up side by side and scroll
            // sideways.
            quickRecyclerView.getRecyclerView().setLayoutManager(
                    new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
            dataProvider = new PraiseUsersDataProvider(container.getContext(), threadsBean.getThreadId(), this);
            dataProvider.bindQuickRecyclerView(quickRecyclerView);
        }
        // Runs on every call, so each getData reloads the list from its first page.
        dataProvider.onPullRefresh();
    }

    /**
     * Taps on an avatar do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(container.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
