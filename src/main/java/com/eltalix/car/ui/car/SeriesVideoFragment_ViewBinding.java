/*
 * Fills SeriesVideoFragment's single list field from the quick_recycler_view under the fragment's
 * root, and unbind clears it. The binding has no parent to chain to, and it may be unbound only
 * once.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

/** Binds SeriesVideoFragment's list under source. */
public class SeriesVideoFragment_ViewBinding implements Unbinder {
  private SeriesVideoFragment target;

  @UiThread
  public SeriesVideoFragment_ViewBinding(SeriesVideoFragment target, View source) {
    this.target = target;

    // Throws if this id is absent under source or the view is not a QuickRecyclerView.
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesVideoFragment target = this.target;
    // target is nulled before the field, so a repeat call stops at the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;
  }
}
