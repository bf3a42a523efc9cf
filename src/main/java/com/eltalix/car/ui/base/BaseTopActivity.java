/*
 * Base for pages with a toolbar at the top and a centered title text. A subclass supplies the
 * layout, which must contain toolbar and txt_main_title, and the title string resource. onCreate
 * inflates and binds the layout, fills the title, then makes the toolbar the action bar with a
 * back indicator that closes the page. Subclasses can change the back icon by overriding
 * getHomeAsUpIndicatorResId.
 */
package com.eltalix.car.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hanyousoft.hylibrary.baseui.BaseActivity;
import com.eltalix.car.R;

/**
 * 基础包含顶部ToolBar样式的页面
 */

public abstract class BaseTopActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_main_title)
    public TextView titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        ButterKnife.bind(this);
        initTitle();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(getHomeAsUpIndicatorResId());
            // Clears the action bar's own title so only titleView shows text.
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initTitle() {
        // A TextView set to marquee scrolling moves only while selected, which lets long titles
        // scroll.
        titleView.setSelected(true);
        String titleStr = null;
        // An invalid resource id makes getString throw. The error is logged and the title from the
        // layout is kept.
        try {
            titleStr = getString(getTitleStrRes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or missing string also leaves the layout's title as it is.
        if (!TextUtils.isEmpty(titleStr)) {
            titleView.setText(titleStr);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back arrow in the toolbar closes this page.
            case android.R.id.home:
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract int getLayoutResID();

    public abstract int getTitleStrRes();

    public int getHomeAsUpIndicatorResId() {
        return R.mipmap.ic_nav_back;
    }
}
