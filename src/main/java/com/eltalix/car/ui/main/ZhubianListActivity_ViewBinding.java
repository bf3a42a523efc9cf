/*
 * Adds this activity's list view to the base top-bar binding: the constructor lets the parent bind
 * its views first and then binds quickRecyclerView. unbind clears that field before handing off to
 * the parent's unbind.
 */
package com.eltalix.car.ui.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class ZhubianListActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private ZhubianListActivity target;

  @UiThread
  public ZhubianListActivity_ViewBinding(ZhubianListActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhubianListActivity_ViewBinding(ZhubianListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  public void unbind() {
    ZhubianListActivity target = this.target;
    // A second call throws before it reaches the parent's unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;

    super.unbind();
  }
}
