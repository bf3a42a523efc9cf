/*
 * Binds MainTabFragment's views from a layout root, wires two click handlers, and undoes both in
 * unbind. The constructor finds each required view by id, casts it into the target's field, and
 * attaches debouncing listeners that call onAvatarClick and onClickSearchBar. Both clickable views
 * are kept in fields so that unbind can remove their listeners.
 */
package com.eltalix.car.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.eltalix.car.R;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.EmptyView;

public class MainTabFragment_ViewBinding implements Unbinder {
  private MainTabFragment target;

  private View view2131230861;

  private View view2131230958;

  @UiThread
  public MainTabFragment_ViewBinding(final MainTabFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so it is looked up once and that one view is
    // used for both.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'avatarView' and method 'onAvatarClick'");
    target.avatarView = Utils.castView(view, R.id.img_avatar, "field 'avatarView'", CircleImageView.class);
    view2131230861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // The search bar has a click handler but no field, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_search_bar, "method 'onClickSearchBar'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchBar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.emptyView = null;

    // Removing the listeners stops these views from calling back into the fragment.
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
  }
}
