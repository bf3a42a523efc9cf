/*
 * Fills SeriesDealerFragment's one list field from the view with id quick_recycler_view under the
 * fragment's root, and nulls it again in unbind. There is no parent binding to call, and a second
 * unbind throws.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

/** Binds SeriesDealerFragment's list under source. */
public class SeriesDealerFragment_ViewBinding implements Unbinder {
  private SeriesDealerFragment target;

  @UiThread
  public SeriesDealerFragment_ViewBinding(SeriesDealerFragment target, View source) {
    this.target = target;

    // Throws if the root lacks this id or the view there is not a QuickRecyclerView.
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesDealerFragment target = this.target;
    // Only the first call passes this check, since target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;
  }
}
