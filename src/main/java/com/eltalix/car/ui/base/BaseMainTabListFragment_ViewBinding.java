package com.eltalix.car.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class BaseMainTabListFragment_ViewBinding implements Unbinder {
    private BaseMainTabListFragment target;

    @UiThread
    public BaseMainTabListFragment_ViewBinding(BaseMainTabListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'recyclerView'", QuickRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseMainTabListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
