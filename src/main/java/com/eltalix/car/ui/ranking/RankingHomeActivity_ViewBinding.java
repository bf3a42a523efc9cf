/*
 * Binds RankingHomeActivity's quickRecyclerView from the layout after the base top-activity
 * binding runs. unbind clears that field before the base class releases its own bindings, and a
 * second unbind throws IllegalStateException.
 */
package com.eltalix.car.ui.ranking;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class RankingHomeActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private RankingHomeActivity target;

  @UiThread
  public RankingHomeActivity_ViewBinding(RankingHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingHomeActivity_ViewBinding(RankingHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a QuickRecyclerView, so onCreate can use the
    // field without a null check.
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  public void unbind() {
    RankingHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;

    super.unbind();
  }
}
