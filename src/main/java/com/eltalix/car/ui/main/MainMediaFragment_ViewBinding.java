/*
 * Looks up the fragment's toolbar, top bar, title label and list in the given root view and
 * assigns them to the fragment's fields. unbind sets all four back to null, and a second unbind
 * throws.
 */
package com.eltalix.car.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class MainMediaFragment_ViewBinding implements Unbinder {
  private MainMediaFragment target;

  @UiThread
  public MainMediaFragment_ViewBinding(MainMediaFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the root or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The top bar is kept as a plain View, so no type check is made for it.
    target.topBar = Utils.findRequiredView(source, R.id.common_top_bar, "field 'topBar'");
    target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMediaFragment target = this.target;
    // Clearing target first makes any repeat unbind fail here rather than touch the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.topBar = null;
    target.txtMainTitle = null;
    target.quickRecyclerView = null;
  }
}
