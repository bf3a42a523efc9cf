/*
 * Looks up the fragment's QuickRecyclerView in the given root view and assigns it to the
 * fragment's field; unbind sets it back to null. A binding can be cleared only once.
 */
package com.eltalix.car.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class MainRecommendFragment_ViewBinding implements Unbinder {
  private MainRecommendFragment target;

  @UiThread
  public MainRecommendFragment_ViewBinding(MainRecommendFragment target, View source) {
    this.target = target;

    // Throws if the root has no view with this id or that view is not a QuickRecyclerView.
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRecommendFragment target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;
  }
}
