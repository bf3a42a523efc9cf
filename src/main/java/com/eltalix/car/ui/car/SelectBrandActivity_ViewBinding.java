/*
 * Fills five of SelectBrandActivity's public view fields from the layout. Each view is found by id
 * and checked against the field's declared type. unbind nulls the same five before the base class
 * clears the top bar. The binding holds the activity in target until unbind, which throws if
 * called again.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.customview.SideBar;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

/** Binds SelectBrandActivity's views under source, after the top bar. */
public class SelectBrandActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private SelectBrandActivity target;

  @UiThread
  public SelectBrandActivity_ViewBinding(SelectBrandActivity target) {
    // With no root given, the decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBrandActivity_ViewBinding(final SelectBrandActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type throws here, so the layout must contain all five ids.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The field and id names differ here: mSuspensionBar is read from item_title.
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mSuspensionBar'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.sideBarDialog = Utils.findRequiredViewAsType(source, R.id.sidebarDialog, "field 'sideBarDialog'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    SelectBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat unbind fail at the check above.
    this.target = null;

    target.listView = null;
    target.mSuspensionBar = null;
    target.sideBar = null;
    target.sideBarDialog = null;
    target.emptyView = null;

    super.unbind();
  }
}
