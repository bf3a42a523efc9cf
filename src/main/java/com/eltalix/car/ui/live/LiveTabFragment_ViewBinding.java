/*
 * Connects LiveTabFragment's four @BindView fields to views in its inflated layout and clears them
 * again on unbind. Each lookup is required, so Butter Knife throws if an id is missing or has the
 * wrong type, naming the field in the message.
 */
package com.eltalix.car.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class LiveTabFragment_ViewBinding implements Unbinder {
    private LiveTabFragment target;

    @UiThread
    public LiveTabFragment_ViewBinding(LiveTabFragment target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredView(source, R.id.common_top_bar, "field 'topBar'");
        target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveTabFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call before the fragment's
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topBar = null;
        target.txtMainTitle = null;
        target.toolbar = null;
        target.quickRecyclerView = null;
    }
}
