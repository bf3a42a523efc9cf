/*
 * Connects MineTabFragment's annotated fields and click methods to the views of an inflated
 * layout, and later disconnects them. The constructor looks up each id in the source view, casts
 * it to the field's type and assigns it to the target. For the eight clickable ids it also keeps
 * the view in a field here and attaches a debouncing listener that calls the matching fragment
 * method. unbind nulls the target's fields, clears those listeners and drops the kept views, and
 * it may run only once.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.CircleImageView;

public class MineTabFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private MineTabFragment target;

  /**
   * Views that received click listeners, kept so unbind can remove those same listeners later.
   */
  private View daySignInView;
  private View myFavoriteView;
  private View carFavoriteView;
  private View myPublishView;
  private View mineSettingView;
  private View mineAboutView;
  private View mineCancelView;
  private View minePolicyView;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is missing from source, and
   * the quoted text naming the field and method goes into the error message. A cast to the wrong
   * view type fails the same way.
   */
  @UiThread
  public MineTabFragment_ViewBinding(final MineTabFragment target, View source) {
    this.target = target;

    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    // img_edit backs both the imgDaySignIn field and the daySignIn click, so it is looked up once
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgDaySignIn' and method 'daySignIn'");
    target.imgDaySignIn = Utils.castView(view, R.id.img_edit, "field 'imgDaySignIn'", ImageView.class);
    daySignInView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until a reset
    // posted to the main thread runs, so a quick double tap calls daySignIn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.daySignIn();
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txtLevel'", TextView.class);
    target.txtLevelName = Utils.findRequiredViewAsType(source, R.id.txt_level_name, "field 'txtLevelName'", TextView.class);
    target.txtFavoriteCount = Utils.findRequiredViewAsType(source, R.id.txt_favorite_count, "field 'txtFavoriteCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_favorite, "field 'llMyFavorite' and method 'onLlMyFavoriteClicked'");
    target.llMyFavorite = Utils.castView(view, R.id.ll_my_favorite, "field 'llMyFavorite'", LinearLayout.class);
    myFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMyFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_favorite, "field 'llCarFavorite' and method 'onLlCarFavoriteClicked'");
    target.llCarFavorite = Utils.castView(view, R.id.ll_car_favorite, "field 'llCarFavorite'", LinearLayout.class);
    carFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCarFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_publish, "field 'llMyPublish' and method 'onLlMyPublishClicked'");
    target.llMyPublish = Utils.castView(view, R.id.ll_my_publish, "field 'llMyPublish'", LinearLayout.class);
    myPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMyPublishClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_setting, "field 'llMineSetting' and method 'onLlMineSettingClicked'");
    target.llMineSetting = Utils.castView(view, R.id.ll_mine_setting, "field 'llMineSetting'", LinearLayout.class);
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMineSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_about, "field 'llMineAbout' and method 'onLlMineAboutClicked'");
    target.llMineAbout = Utils.castView(view, R.id.ll_mine_about, "field 'llMineAbout'", LinearLayout.class);
    mineAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMineAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_cancel, "field 'llMineCancel' and method 'onLlMineCancelClicked'");
    target.llMineCancel = Utils.castView(view, R.id.ll_mine_cancel, "field 'llMineCancel'", LinearLayout.class);
    mineCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMineCancelClicked();
      }
    });
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_policy, "field 'llMinePolicy' and method 'onLlMinePolicyClicked'");
    target.llMinePolicy = Utils.castView(view, R.id.ll_mine_policy, "field 'llMinePolicy'", LinearLayout.class);
    minePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMinePolicyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.imgDaySignIn = null;
    target.txtName = null;
    target.llLevel = null;
    target.txtLevel = null;
    target.txtLevelName = null;
    target.txtFavoriteCount = null;
    target.llMyFavorite = null;
    target.llCarFavorite = null;
    target.llMyPublish = null;
    target.llMineSetting = null;
    target.llMineAbout = null;
    target.llMineCancel = null;
    target.txtVersion = null;
    target.llMinePolicy = null;

    // Removing each listener stops these views from calling into the fragment once the binding is
    // cleared.
    daySignInView.setOnClickListener(null);
    daySignInView = null;
    myFavoriteView.setOnClickListener(null);
    myFavoriteView = null;
    carFavoriteView.setOnClickListener(null);
    carFavoriteView = null;
    myPublishView.setOnClickListener(null);
    myPublishView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    mineAboutView.setOnClickListener(null);
    mineAboutView = null;
    mineCancelView.setOnClickListener(null);
    mineCancelView = null;
    minePolicyView.setOnClickListener(null);
    minePolicyView = null;
  }
}
