/*
 * Connects NewsDetailActivity's @BindView fields and @OnClick methods to the views in its layout.
 * The constructor looks up each required view, stores it in the activity's field and attaches
 * debouncing click listeners that forward to onViewClicked or onCommentViewClicked. The clickable
 * views are kept in fields of their own so that unbind can detach their listeners. unbind clears
 * the activity's fields and listeners, and may be called once.
 */
package com.eltalix.car.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private NewsDetailActivity target;

  private View view2131230916;

  private View view2131230950;

  private View view2131230962;

  private View view2131231127;

  private View view2131231196;

  private View view2131230794;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Searches the whole window from the decor view, so it must run after setContentView has put
    // the layout in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the view is missing or of
    // another type, so a layout change shows up at bind time rather than later as a null field.
    target.llInfoBar = Utils.findRequiredViewAsType(source, R.id.ll_info_bar, "field 'llInfoBar'", LinearLayout.class);
    target.txtCommentCounts = Utils.findRequiredViewAsType(source, R.id.txt_comment_counts, "field 'txtCommentCounts'", TextView.class);
    target.txtPraiseCounts = Utils.findRequiredViewAsType(source, R.id.txt_praise_counts, "field 'txtPraiseCounts'", TextView.class);
    target.imgPraiseCounts = Utils.findRequiredViewAsType(source, R.id.img_praise_counts, "field 'imgPraiseCounts'", ImageView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
    // Only the listener is kept here; the three info-bar click targets are reached only through
    // this binding.
    view = Utils.findRequiredView(source, R.id.ll_comment_count, "method 'onViewClicked'");
    view2131230916 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its previous click has
    // been handled, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_praise_count, "method 'onViewClicked'");
    view2131230950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel button, the submit button and the empty area around the box all go to
    // onCommentViewClicked, which tells them apart by view ID.
    view = Utils.findRequiredView(source, R.id.txt_cancel_comment, "method 'onCommentViewClicked'");
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_submit_comment, "method 'onCommentViewClicked'");
    view2131231196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_empty_area, "method 'onCommentViewClicked'");
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second call throws instead of failing with a null pointer error partway through the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any fields, so a call to unbind from inside the clearing still
    // sees the binding as released.
    this.target = null;

    target.llInfoBar = null;
    target.txtCommentCounts = null;
    target.txtPraiseCounts = null;
    target.imgPraiseCounts = null;
    target.editComment = null;
    target.flComment = null;

    // Removing each listener drops the anonymous class's reference to the activity, which keeps
    // views that outlive it from keeping the activity alive.
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
    view2131231196.setOnClickListener(null);
    view2131231196 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
  }
}
