/*
 * Binds SearchActivity's four view fields and the cancel button's click handler from a root view,
 * and clears them in unbind. The one-argument constructor uses the window's decor view as that
 * root, so the content view must already be set. The cancel view is kept in a field so that unbind
 * can detach its debouncing listener, which calls onViewClicked.
 */
package com.eltalix.car.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131231126;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the id under source and casts the view to the given class; the quoted text
    // names the field in any failure message.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.llHistoryItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_history_container, "field 'llHistoryItemContainer'", LinearLayout.class);
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onViewClicked'");
    view2131231126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against a double unbind: the first call clears target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.llSearchHistory = null;
    target.llHistoryItemContainer = null;
    target.quickRecyclerView = null;

    view2131231126.setOnClickListener(null);
    view2131231126 = null;
  }
}
