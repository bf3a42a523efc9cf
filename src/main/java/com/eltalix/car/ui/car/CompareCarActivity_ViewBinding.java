/*
 * Connects CompareCarActivity to its layout after the base class binds the top bar. It finds the
 * list by id and stores it in the activity's public field, then wires the compare button to
 * startCompare. unbind undoes this work in reverse, clearing this class's bindings before the base
 * ones, and may run only once.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

/** Binds CompareCarActivity's list and its compare button under source, after the top bar. */
public class CompareCarActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private CompareCarActivity target;

  private View view_btn_start_compare;

  @UiThread
  public CompareCarActivity_ViewBinding(CompareCarActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompareCarActivity_ViewBinding(final CompareCarActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
    // Only the button's view is kept, so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_start_compare, "method 'startCompare'");
    view_btn_start_compare = view;
    // The debouncing listener drops a tap that follows too closely on one just handled, so
    // startCompare is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCompare();
      }
    });
  }

  @Override
  public void unbind() {
    CompareCarActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;

    view_btn_start_compare.setOnClickListener(null);
    view_btn_start_compare = null;

    super.unbind();
  }
}
