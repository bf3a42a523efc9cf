/*
 * Binds RankingMonthActivity's quickRecyclerView from the layout after the base top-activity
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

public class RankingMonthActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private RankingMonthActivity target;

  @UiThread
  public RankingMonthActivity_ViewBinding(RankingMonthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingMonthActivity_ViewBinding(RankingMonthActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a QuickRecyclerView, so initView can bind the
    // provider to it directly.
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  public void unbind() {
    RankingMonthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;

    super.unbind();
  }
}
