/*
 * Connects EditUserInfoActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up five views into the activity's fields. It then attaches a debouncing click
 * listener to five rows, each calling the matching handler, and keeps each clicked view in a
 * field. unbind reverses all of this. It throws if the bindings were already cleared.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class EditUserInfoActivity_ViewBinding extends BaseTopActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private EditUserInfoActivity target;

    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View view2131230905;

    private View view2131230966;

    private View view2131230961;

    private View view2131230910;

    private View view2131231193;

    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
        // The one-argument form searches the window's decor view, so the whole content tree is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
        // The base class binds its own views first, before this class binds the activity's fields.
        super(target, source);

        this.target = target;

        View view;
        // A view that is missing, or of another type, fails here, and the quoted text names the
        // field in that error.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.txtSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txtSex'", TextView.class);
        target.txtBirthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txtBirthday'", TextView.class);
        target.txtPhoneNum = Utils.findRequiredViewAsType(source, R.id.txt_phone_num, "field 'txtPhoneNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onLlAvatarClicked'");
        view2131230905 = view;
        // The debouncing listener drops a click that arrives before the previous one is handled,
        // so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlAvatarClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_name, "method 'onLlUserNameClicked'");
        view2131230966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlUserNameClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onLlSexClicked'");
        view2131230961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlSexClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onLlBirthdayClicked'");
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlBirthdayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_sign_out, "method 'onTxtSignOutClicked'");
        view2131231193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTxtSignOutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EditUserInfoActivity target = this.target;
        // A second unbind throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.userName = null;
        target.txtSex = null;
        target.txtBirthday = null;
        target.txtPhoneNum = null;

        // Removing the listener drops the reference it holds to the activity.
        view2131230905.setOnClickListener(null);
        view2131230905 = null;
        view2131230966.setOnClickListener(null);
        view2131230966 = null;
        view2131230961.setOnClickListener(null);
        view2131230961 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131231193.setOnClickListener(null);
        view2131231193 = null;

        // The base class's bindings are cleared last, mirroring the order of the constructor.
        super.unbind();
    }
}
