/*
 * Binds EditUserNameActivity's name field and confirm button. A click goes through a debouncing
 * listener to ensure. unbind clears both the field and the listener, and throws if the bindings
 * were already cleared.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class EditUserNameActivity_ViewBinding extends BaseTopActivity_ViewBinding {
    private EditUserNameActivity target;

    private View view2131231143;

    @UiThread
    public EditUserNameActivity_ViewBinding(EditUserNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserNameActivity_ViewBinding(final EditUserNameActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // This fails at bind time if the layout lacks an EditText with this id.
        target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'userNameEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_ensure, "method 'ensure'");
        view2131231143 = view;
        // A repeat tap arriving before the first is handled is dropped, so ensure does not start
        // two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ensure();
            }
        });
    }

    @Override
    public void unbind() {
        EditUserNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userNameEdit = null;

        // Removing the listener drops its reference to the activity.
        view2131231143.setOnClickListener(null);
        view2131231143 = null;

        super.unbind();
    }
}
