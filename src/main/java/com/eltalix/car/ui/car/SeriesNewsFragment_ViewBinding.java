/*
 * Fills SeriesNewsFragment's list field from the quick_recycler_view under the given root, and
 * unbind nulls it. Nothing is chained to a parent binding, and unbinding twice throws.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

/** Binds SeriesNewsFragment's list under source. */
public class SeriesNewsFragment_ViewBinding implements Unbinder {
  private SeriesNewsFragment target;

  @UiThread
  public SeriesNewsFragment_ViewBinding(SeriesNewsFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here rather than leaving the field null.
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesNewsFragment target = this.target;
    // Reaching this with target already null means unbind ran before.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;
  }
}
