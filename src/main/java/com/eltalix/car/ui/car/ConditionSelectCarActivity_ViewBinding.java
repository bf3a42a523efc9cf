/*
 * Binds the views and click handlers of ConditionSelectCarActivity to its layout, and releases
 * them again on unbind. The constructor looks up each required view in the source view and assigns
 * the typed ones to the activity's fields. It wires three clickable views to the activity's
 * handlers through debouncing listeners, keeping each of those views in a field so unbind can
 * detach its listener. unbind must run once, after construction: it clears the activity's fields
 * and the listeners before letting the parent binding clear its own.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

/** Butter Knife generated view binding for {@link ConditionSelectCarActivity}. */
public class ConditionSelectCarActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ConditionSelectCarActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners later.
   */
  private View view2131230776;

  private View view2131230779;

  private View view2131230931;

  @UiThread
  public ConditionSelectCarActivity_ViewBinding(ConditionSelectCarActivity target) {
    // Uses the window's decor view as the source, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionSelectCarActivity_ViewBinding(final ConditionSelectCarActivity target, View source) {
    // The parent binding binds the views it owns first, so its fields are set before this class
    // touches the activity.
    super(target, source);

    this.target = target;

    View view;
    target.txtSelectedCondition = Utils.findRequiredViewAsType(source, R.id.txt_selected_condition, "field 'txtSelectedCondition'", TextView.class);
    target.txtSelectedBrand = Utils.findRequiredViewAsType(source, R.id.txt_selected_brand, "field 'txtSelectedBrand'", TextView.class);
    target.llConditionRootView = Utils.findRequiredViewAsType(source, R.id.ll_condition_rootview, "field 'llConditionRootView'", LinearLayout.class);
    // The reset view is found untyped first because it serves as both a field and a click target;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", TextView.class);
    view2131230776 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onViewClicked, which must tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_total_result, "field 'btnTotalResult' and method 'onViewClicked'");
    target.btnTotalResult = Utils.castView(view, R.id.btn_total_result, "field 'btnTotalResult'", TextView.class);
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // The hot-brand view has no field; it is found only to attach a click handler that takes no
    // view.
    view = Utils.findRequiredView(source, R.id.ll_hot_brand, "method 'onBrandClick'");
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConditionSelectCarActivity target = this.target;
    // Throws on a second call, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectedCondition = null;
    target.txtSelectedBrand = null;
    target.llConditionRootView = null;
    target.btnReset = null;
    target.btnTotalResult = null;
    target.emptyView = null;

    view2131230776.setOnClickListener(null);
    view2131230776 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131230931.setOnClickListener(null);
    view2131230931 = null;

    // The parent binding is cleared last, after this class has let go of its own fields and
    // listeners.
    super.unbind();
  }
}
