/*
 * Fills SelectBrandTabFragment's eight view fields from views found by id under source. These
 * include the toolbar, the top bar frame and the title, which no parent binding covers here. There
 * is only one constructor, so the caller must pass the fragment's root view. unbind nulls all
 * eight fields and calls no parent unbind, and a second call throws.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.customview.SideBar;

/** Binds SelectBrandTabFragment's views under source. */
public class SelectBrandTabFragment_ViewBinding implements Unbinder {
  private SelectBrandTabFragment target;

  @UiThread
  public SelectBrandTabFragment_ViewBinding(SelectBrandTabFragment target, View source) {
    // target is kept only so unbind can reach the fragment.
    this.target = target;

    // Every lookup throws if its id is missing from source or the view has another type, so the
    // fragment's layout must hold all eight ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'commonTopBar'", FrameLayout.class);
    target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.sideBarDialog = Utils.findRequiredViewAsType(source, R.id.sidebarDialog, "field 'sideBarDialog'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mSuspensionBar'", TextView.class);
  }

  /**
   * Any override must call this, so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectBrandTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the first call gets past the check, since target is cleared here.
    this.target = null;

    target.toolbar = null;
    target.commonTopBar = null;
    target.txtMainTitle = null;
    target.listView = null;
    target.sideBar = null;
    target.sideBarDialog = null;
    target.emptyView = null;
    target.mSuspensionBar = null;
  }
}
