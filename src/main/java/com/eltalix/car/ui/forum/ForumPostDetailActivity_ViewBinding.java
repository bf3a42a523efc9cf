/*
 * Connects ForumPostDetailActivity's annotated fields and click handlers to views in its layout.
 * The constructor looks up each required view by id, assigns the six view fields, and attaches
 * debounced click listeners for the report button, the comment button and the three comment-box
 * controls, which all route to onCommentViewClicked. The view fields keep the clicked views so
 * unbind can detach their listeners. unbind clears everything once, throws if called again, and
 * then lets the base class clear its own bindings.
 */
package com.eltalix.car.ui.forum;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class ForumPostDetailActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ForumPostDetailActivity target;

  private View view2131231176;

  private View view2131230812;

  private View view2131231123;

  private View view2131231191;

  private View view2131230792;

  @UiThread
  public ForumPostDetailActivity_ViewBinding(ForumPostDetailActivity target) {
    // Without a given root, binds against the window's decor view, so ids anywhere in the
    // activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumPostDetailActivity_ViewBinding(final ForumPostDetailActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or of another type; the quoted text
    // names the field in that error.
    target.llUserInfoArea = Utils.findRequiredViewAsType(source, R.id.ll_user_info_area, "field 'llUserInfoArea'", LinearLayout.class);
    target.llElementContainer = Utils.findRequiredViewAsType(source, R.id.ll_element_container, "field 'llElementContainer'", LinearLayout.class);
    target.llPraiseUserArea = Utils.findRequiredViewAsType(source, R.id.ll_praise_user_area, "field 'llPraiseUserArea'", LinearLayout.class);
    target.llPostCommentsArea = Utils.findRequiredViewAsType(source, R.id.ll_post_comments_area, "field 'llPostCommentsArea'", LinearLayout.class);
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
    // Each click view is stored in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.txt_report, "method 'onClickReportBtn'");
    view2131231176 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReportBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_btn_comment, "method 'onClickEditComment'");
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel_comment, "method 'onCommentViewClicked'");
    view2131231123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed so onCommentViewClicked can switch on its id.
        target.onCommentViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_submit_comment, "method 'onCommentViewClicked'");
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_empty_area, "method 'onCommentViewClicked'");
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForumPostDetailActivity target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llUserInfoArea = null;
    target.llElementContainer = null;
    target.llPraiseUserArea = null;
    target.llPostCommentsArea = null;
    target.flComment = null;
    target.editComment = null;

    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131231123.setOnClickListener(null);
    view2131231123 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;

    // The base class's bindings are cleared after this class's own.
    super.unbind();
  }
}
