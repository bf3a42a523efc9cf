/*
 * Looks up the activity's list view, assigns it to the bound field, and clears that field again on
 * unbind.
 */
package com.eltalix.car.ui.xny;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class XNYHomeActivity_ViewBinding extends BaseTopActivity_ViewBinding {
    private XNYHomeActivity target;

    @UiThread
    public XNYHomeActivity_ViewBinding(XNYHomeActivity target) {
        // Without an explicit root view, lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XNYHomeActivity_ViewBinding(XNYHomeActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails if R.id.list_news is absent or is not a QuickRecyclerView,
        // naming the field in its message.
        target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_news, "field 'quickRecyclerView'", QuickRecyclerView.class);
    }

    @Override
    public void unbind() {
        XNYHomeActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.quickRecyclerView = null;
        super.unbind();
    }
}
