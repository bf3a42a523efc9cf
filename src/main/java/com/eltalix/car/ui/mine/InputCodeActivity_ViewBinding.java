/*
 * Binds InputCodeActivity's phone label, code input and send-again button, and routes taps on that
 * button to the activity's resentCode. The button is also kept here so unbind can take its
 * listener off again. unbind clears the activity's fields, removes that listener, then hands over
 * to the base class.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.VerificationCodeView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class InputCodeActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private InputCodeActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View sendAgainView;

  @UiThread
  public InputCodeActivity_ViewBinding(InputCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.txtPhoneNum = Utils.findRequiredViewAsType(source, R.id.txt_phone_num, "field 'txtPhoneNum'", TextView.class);
    target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationcodeview'", VerificationCodeView.class);
    // Found once as a plain view and then cast, because the same view serves both the field and
    // the click handler.
    view = Utils.findRequiredView(source, R.id.btn_send_again, "field 'btnSendAgain' and method 'resentCode'");
    target.btnSendAgain = Utils.castView(view, R.id.btn_send_again, "field 'btnSendAgain'", TextView.class);
    sendAgainView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one burst of taps calls resentCode
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resentCode();
      }
    });
  }

  @Override
  public void unbind() {
    InputCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPhoneNum = null;
    target.verificationcodeview = null;
    target.btnSendAgain = null;

    // Removing the listener drops the view's path to the activity that the listener holds.
    sendAgainView.setOnClickListener(null);
    sendAgainView = null;

    // Called last, once this class has cleared its own state.
    super.unbind();
  }
}
