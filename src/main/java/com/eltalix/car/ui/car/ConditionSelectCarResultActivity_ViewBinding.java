/*
 * Connects ConditionSelectCarResultActivity to its layout after the base class binds the top bar.
 * It fills the activity's rvSeries and seriesTitleView fields from views found by id under source.
 * unbind clears both fields before the base ones and refuses to run a second time.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class ConditionSelectCarResultActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private ConditionSelectCarResultActivity target;

  @UiThread
  public ConditionSelectCarResultActivity_ViewBinding(ConditionSelectCarResultActivity target) {
    // The one-argument form searches the window's decor view, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionSelectCarResultActivity_ViewBinding(ConditionSelectCarResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at once if the id is missing or the view has another type, rather than
    // leaving a null field.
    target.rvSeries = Utils.findRequiredViewAsType(source, R.id.rv_series, "field 'rvSeries'", RecyclerView.class);
    target.seriesTitleView = Utils.findRequiredViewAsType(source, R.id.series_item_title, "field 'seriesTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    ConditionSelectCarResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any later unbind into the exception above.
    this.target = null;

    target.rvSeries = null;
    target.seriesTitleView = null;

    super.unbind();
  }
}
