/*
 * Connects the fragment's quickRecyclerView field to the view with id quick_recycler_view when
 * constructed, and clears that field again in unbind.
 */
package com.eltalix.car.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class MainBaikahaoFragment_ViewBinding implements Unbinder {
  private MainBaikahaoFragment target;

  @UiThread
  public MainBaikahaoFragment_ViewBinding(MainBaikahaoFragment target, View source) {
    this.target = target;

    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainBaikahaoFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;
  }
}
