/*
 * Binds SignUpActivity's views and click handlers on top of what the base top-activity binding
 * sets up. The phone field and the checkbox image are stored into the activity's fields, and four
 * clickable views forward taps to activity methods through ButterKnife's debouncing listener.
 * unbind undoes each assignment, detaches each listener, and then lets the base class clear its
 * own bindings.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class SignUpActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private SignUpActivity target;

  private View view7f080043;

  private View view7f0801e8;

  private View view7f0801c7;

  private View view7f08003a;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    super(target, source);

    this.target = target;

    // view is reused for each clickable lookup, but each result is also kept in its own field so
    // that unbind can detach the listener later.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string only names the member in that error message.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_checkbox, "method 'onClickPrivate'");
    view7f080043 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_user_policy, "method 'seeUserPolicy'");
    view7f0801e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeUserPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_private_policy, "method 'seePrivacyPolicy'");
    view7f0801c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seePrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_code_btn, "method 'onClickSendCodeBtn'");
    view7f08003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendCodeBtn();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of
    // dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.checkView = null;

    view7f080043.setOnClickListener(null);
    view7f080043 = null;
    view7f0801e8.setOnClickListener(null);
    view7f0801e8 = null;
    view7f0801c7.setOnClickListener(null);
    view7f0801c7 = null;
    view7f08003a.setOnClickListener(null);
    view7f08003a = null;

    // The base bindings are released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
