/*
 * Wires a ForumTabFragment to its layout by looking up the recycler view and title text from
 * source into the fragment's fields and putting a debounced click handler on the add-post image
 * that calls addPost. unbind undoes this by nulling those fields and removing the listener, and it
 * works only once per constructor call.
 */
package com.eltalix.car.ui.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class ForumTabFragment_ViewBinding implements Unbinder {
  private ForumTabFragment target;

  private View view2131230856;

  @UiThread
  public ForumTabFragment_ViewBinding(final ForumTabFragment target, View source) {
    this.target = target;

    View view;
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
    target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add_post, "method 'addPost'");
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addPost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumTabFragment target = this.target;
    // target doubles as the bound flag, so a second unbind fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;
    target.txtMainTitle = null;

    view2131230856.setOnClickListener(null);
    view2131230856 = null;
  }
}
