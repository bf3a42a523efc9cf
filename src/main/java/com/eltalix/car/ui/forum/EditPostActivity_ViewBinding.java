/*
 * Fills EditPostActivity's picture container and content editor from views found by id under
 * source, after the base class binds the top bar. unbind nulls both fields before the base ones
 * and throws if called twice.
 */
package com.eltalix.car.ui.forum;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;
import com.google.android.flexbox.FlexboxLayout;

public class EditPostActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private EditPostActivity target;

  @UiThread
  public EditPostActivity_ViewBinding(EditPostActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPostActivity_ViewBinding(EditPostActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if flex_pic_container is missing or is not a FlexboxLayout, and likewise for
    // edit_content as an EditText.
    target.flexPicContainer = Utils.findRequiredViewAsType(source, R.id.flex_pic_container, "field 'flexPicContainer'", FlexboxLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
  }

  @Override
  public void unbind() {
    EditPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind fail at the check above.
    this.target = null;

    target.flexPicContainer = null;
    target.editContent = null;

    super.unbind();
  }
}
