/*
 * Binds EditAvatarActivity's list field on top of what BaseTopActivity_ViewBinding binds. The
 * one-argument constructor uses the activity's window decor view as the root. unbind clears this
 * class's field first and then lets the base class clear its own.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class EditAvatarActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private EditAvatarActivity target;

  @UiThread
  public EditAvatarActivity_ViewBinding(EditAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAvatarActivity_ViewBinding(EditAvatarActivity target, View source) {
    // Base fields are bound first, so a missing base view fails before this class's lookup.
    super(target, source);

    this.target = target;

    // Throws if the root has no QuickRecyclerView with this id.
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  public void unbind() {
    EditAvatarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;

    // Called last, once this class has cleared its own state.
    super.unbind();
  }
}
