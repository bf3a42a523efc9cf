/*
 * Fills the four view fields of XCRLHomeActivity by id after the base binding runs, and clears
 * them again on unbind before the base unbinds. Lookups fail at once when a view is missing or of
 * another type, and a second unbind throws because the target is already null.
 */
package com.eltalix.car.ui.xcrl;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.eltalix.car.R;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class XCRLHomeActivity_ViewBinding extends BaseTopActivity_ViewBinding {
    private XCRLHomeActivity target;

    @UiThread
    public XCRLHomeActivity_ViewBinding(XCRLHomeActivity target) {
        // The window's decor view is the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XCRLHomeActivity_ViewBinding(XCRLHomeActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
        target.seriesEmptyView = Utils.findRequiredViewAsType(source, R.id.series_empty_view, "field 'seriesEmptyView'", EmptyView.class);
        target.rvSeries = Utils.findRequiredViewAsType(source, R.id.rv_series, "field 'rvSeries'", RecyclerView.class);
        target.seriesTitleView = Utils.findRequiredViewAsType(source, R.id.series_item_title, "field 'seriesTitleView'", TextView.class);
    }

    @Override
    public void unbind() {
        XCRLHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
        target.seriesEmptyView = null;
        target.rvSeries = null;
        target.seriesTitleView = null;
        super.unbind();
    }
}
