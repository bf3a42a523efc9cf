/*
 * Shows one forum post passed in the intent under "DATA" and lets the user comment on it. onCreate
 * reads the post and closes the screen if it is absent, then fills four areas in order: the author
 * header, the content through PostContentViewHelper, the praising users through PraiseUsersHelper,
 * and the comments through PostCommentsViewHelper, which can call back into showEditCommentView.
 * The comment box in flComment opens with the keyboard and closes on cancel or a tap on the empty
 * area. Submitting sends the text and, on success, raises the post's comment count and reloads the
 * comment list.
 */
package com.eltalix.car.ui.forum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.forum.helper.PostCommentsViewHelper;
import com.eltalix.car.ui.forum.helper.PostContentViewHelper;
import com.eltalix.car.ui.forum.helper.PraiseUsersHelper;
import com.eltalix.car.utils.SoftInputUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 帖子详情页
 */
public class ForumPostDetailActivity extends BaseTopActivity implements PostCommentsViewHelper.OnCommentListViewCallback {
    @BindView(R.id.ll_user_info_area)
    public LinearLayout llUserInfoArea;
    @BindView(R.id.ll_element_container)
    public LinearLayout llElementContainer;
    @BindView(R.id.ll_praise_user_area)
    public LinearLayout llPraiseUserArea;
    @BindView(R.id.ll_post_comments_area)
    public LinearLayout llPostCommentsArea;
    @BindView(R.id.fl_comment)
    public FrameLayout flComment;
    @BindView(R.id.edit_comment)
    public EditText editComment;
    /**
     * The post being shown; every init method reads it, so they run only after the null check in
     * onCreate.
     */
    private ThreadsListResultBean.ThreadsBean threadsBean;
    private PostContentViewHelper contentViewHelper;
    private PostCommentsViewHelper postCommentsViewHelper;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_forum_post_detail;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.post_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        // Without a post there is nothing to show, so the screen closes before any area reads it.
        if (threadsBean == null) {
            finish();
            return;
        }
        initUserInfoArea();
        initContentArea();
        initPraiseArea();
        initCommentsArea();
    }

    private void initCommentsArea() {
        // Kept in a field, unlike the praise helper, because a submitted comment reloads the list
        // through it.
        postCommentsViewHelper = new PostCommentsViewHelper(llPostCommentsArea, threadsBean, this);
        postCommentsViewHelper.getData();
    }

    private void initPraiseArea() {
        PraiseUsersHelper praiseUsersHelper = new PraiseUsersHelper(llPraiseUserArea, threadsBean);
        praiseUsersHelper.getData();
    }

    private void initUserInfoArea() {
        CircleImageView imgAvatar = llUserInfoArea.findViewById(R.id.img_avatar);
        TextView txtUserName = llUserInfoArea.findViewById(R.id.txt_user_name);
        TextView txt_submit_time = llUserInfoArea.findViewById(R.id.txt_submit_time);
        ImageLoaderHelper.displayImage(WebUrl.getImgUrl(threadsBean.getHeadImgUrl()),
                imgAvatar, R.mipmap.icon_default_avatar);
        txtUserName.setText(threadsBean.getUserName());
        txt_submit_time.setText(threadsBean.getStrCreateTime());

    }

    private void initContentArea() {
        contentViewHelper = new PostContentViewHelper(llElementContainer);
        // Content elements are rendered into llElementContainer from the post's detail list.
        contentViewHelper.refreshContent(threadsBean.getDetailsList());
    }


    @OnClick({R.id.txt_report})
    public void onClickReportBtn() {

    }

    @OnClick(R.id.edit_btn_comment)
    public void onClickEditComment() {
         showEditCommentView();
    }

    private void initIntentData() {
        threadsBean = getIntent().getParcelableExtra("DATA");
    }


    /**
     * Reached both from the comment button and from the comment-list callback, so the helper can
     * open the same box.
     */
    @Override
    public void showEditCommentView() {
        flComment.setVisibility(View.VISIBLE);
        // Focus moves to the field before the keyboard opens so typing goes into it.
        editComment.requestFocus();
        SoftInputUtil.showKeyboard(this, editComment);
    }

    private void hideCommentView() {
        flComment.setVisibility(View.GONE);
        SoftInputUtil.hideKeyboard(this);
    }

    @OnClick({R.id.txt_cancel_comment, R.id.txt_submit_comment, R.id.comment_empty_area})
    public void onCommentViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel_comment:
                hideCommentView();
                break;
            case R.id.txt_submit_comment:
                String content = editComment.getText().toString();
                // Spaces are stripped first; blank input keeps the box open with a prompt.
                if (TextUtils.isEmpty(content.replace(" ", ""))) {
                    showToast("请输入评论内容");
                    return;
                }
               submitComment(content);
                break;
            case R.id.comment_empty_area:
                hideCommentView();
                break;
        }
    }

    private void submitComment(String content) {
        showCommonProgressDialog("评论提交中...", true);
        // Sends the thread id, the current user's id and the text; the last argument goes out
        // empty.
        MyRetrofit.getWebApi()
                .comment("comment", threadsBean.getThreadId(), CurrentUserRepository.getCurrentUserId(this), content, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    public void onSuccess(GsonHttpResult gsonHttpResult) {
                        dismissCommonProgressDialog();
                        showToast("提交成功");
                        // Raises the count held in the bean to match the new comment without
                        // refetching the post.
                        threadsBean.setPostNum(threadsBean.getPostNum()+1);
                        if (postCommentsViewHelper != null) {
                            // Reloads the comments so the new one shows up.
                            postCommentsViewHelper.getData();
                        }
                        // The box closes only on success, so a failed submit keeps the typed text
                        // for another try.
                        hideCommentView();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        dismissCommonProgressDialog();
                        showToast(errorMsg);
                    }
                });
    }
}
