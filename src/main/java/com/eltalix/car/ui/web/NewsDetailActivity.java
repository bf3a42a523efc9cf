/*
 * Shows a news article in the inherited web view and adds an info bar for comment count, like
 * count, sharing and a comment box. The intent extras give the URL, the news ID and a TYPE value,
 * with 2 folded into 1. Unless TYPE is 3, the detail request fills the counts, and each resume
 * re-reads the like state for a logged-in user. Liking and commenting call the web API off the
 * main thread, then update the cached NewsInfoBean and redraw the bar locally without a refetch. A
 * successful comment also calls a JavaScript function so the page reloads its comment list.
 */
package com.eltalix.car.ui.web;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.NetWorkUtil;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsInfoBean;
import com.eltalix.car.customview.webview.WebJSFunctionHelper;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.HeadersHelper;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.eltalix.car.utils.SoftInputUtil;
import com.eltalix.car.wxapi.WXShareHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsDetailActivity extends WebViewActivity {

    @BindView(R.id.ll_info_bar)
    public LinearLayout llInfoBar;
    @BindView(R.id.txt_comment_counts)
    public TextView txtCommentCounts;
    @BindView(R.id.txt_praise_counts)
    public TextView txtPraiseCounts;
    @BindView(R.id.img_praise_counts)
    public ImageView imgPraiseCounts;
    @BindView(R.id.edit_comment)
    public EditText editComment;
    @BindView(R.id.fl_comment)
    public FrameLayout flComment;

    private String newsId;
    private NewsInfoBean newsInfoBean;
    private int type;

    @Override
    public void init() {
        // ButterKnife.bind needs this layout in place, because it looks up the @BindView views in
        // the decor view.
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        handlerIntent();
        // handlerIntent is expected to fill url; with no URL there is nothing to show, so the
        // screen closes before any view setup.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        scrollBarEnable = getIntent().getBooleanExtra("SCROLL_BAR_ENABLE", true);
        initTopBar();
        initWebView();
        rootLl = (LinearLayout) findViewById(R.id.ll_root);
        webVideoContainer = (FrameLayout) findViewById(R.id.video_container);
        // Unlike the plain loadUrl in AgreementActivity, this sends the headers built by
        // HeadersHelper along with the page request.
        webView.loadUrl(url, HeadersHelper.getHeaderData(this));
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            showNetErrorDialog();
        }

        topBar.setVisibility(View.GONE);
        // Type 3 hides the info bar and never loads news info, so newsInfoBean stays null and
        // sharing and count updates do nothing for it.
        if (type == 3) {
            llInfoBar.setVisibility(View.GONE);
        } else {
            getNewsDetailData();
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after returning from SignUpActivity, so a user who has just logged in
        // gets the correct like state without reopening the page.
        if (UserHelper.isLogin(this) &&type !=3) {
            getPraiseStatus();
        }

    }

    @Override
    public void handlerIntent() {
        super.handlerIntent();
        newsId = getIntent().getStringExtra("ID");
        // TYPE defaults to 1 when missing. The mapped value is what is later sent to the like,
        // like-status and comment calls.
        type = getIntent().getIntExtra("TYPE", 1);
        // type 2 is requested as type 1
        if (type == 2) {
            type = 1;
        }
    }

    private void getNewsDetailData() {
        // Work runs on the io scheduler and results are delivered on the main thread, so the
        // callbacks can touch views directly; on failure the server message is toasted and the
        // counts stay blank.
        MyRetrofit.getWebApi().loadNewsInfo("loadNewsInfo",newsId,1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<NewsInfoBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<NewsInfoBean> gsonHttpResult) {
                        newsInfoBean = gsonHttpResult.getData();
                        refreshInfoBar();
                    }

                    @Override
                    public void onError(String retMsg) {
                        showToast(retMsg);
                    }
                });
    }

    private void getPraiseStatus() {
        MyRetrofit.getWebApi().getLikeStatus("getLikeStatus",newsId,type, CurrentUserRepository.getCurrentUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<Boolean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<Boolean> gsonHttpResult) {
                        Boolean isPraised = gsonHttpResult.getData();
                        refreshPraiseBar(isPraised);
                    }

                    @Override
                    public void onError(String retMsg) {
                        showToast(retMsg);
                    }
                });
    }

    private void refreshPraiseBar(Boolean isPraised) {
        // A null result is treated as not liked, so a missing value never leaves the icon
        // selected.
        if (isPraised != null && isPraised) {
            imgPraiseCounts.setSelected(true);
        } else {
            imgPraiseCounts.setSelected(false);
        }
    }

    private void refreshInfoBar() {
        // Counts of zero or less show as empty text rather than "0"; for example, 0 comments and 7
        // likes show "" and "7".
        String commentCounts = newsInfoBean.getCommentCount() > 0 ? newsInfoBean.getCommentCount() + "" : "";
        txtCommentCounts.setText(commentCounts);
        String praiseCounts = newsInfoBean.getLikeNum() > 0 ? newsInfoBean.getLikeNum() + "" : "";
        txtPraiseCounts.setText(praiseCounts);
    }

    @OnClick({R.id.ll_comment_count, R.id.ll_praise_count, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_comment_count:
                // Both comment and like require a login; otherwise the user is sent to
                // SignUpActivity and nothing else happens.
                if (!UserHelper.isLogin(this)) {
                    startActivity(SignUpActivity.class);
                    return;
                }
                showCommentView();
                break;
            case R.id.ll_praise_count:
                if (!UserHelper.isLogin(this)) {
                    startActivity(SignUpActivity.class);
                    return;
                }
                // The selected state of the icon doubles as the liked flag, so tapping an already
                // liked article sends no request.
                if (!imgPraiseCounts.isSelected()) {
                    praise();
                }

                break;
            case R.id.ll_share:
                // Sharing waits for the news info, because the share titles come from it.
                if (newsInfoBean == null) {
                    break;
                }
                String shareTitle = newsInfoBean.getShortNewsTitle();
                // The short title is preferred for the first argument and the full title fills in
                // when it is empty; the full title and page URL are always passed as well.
                WXShareHelper.showShareDialog(this,
                        TextUtils.isEmpty(shareTitle)?newsInfoBean.getNewsTitle():shareTitle,
                        newsInfoBean.getNewsTitle(), url);
                break;
        }
    }

    private void praise() {
        MyRetrofit.getWebApi().like("like",newsId,type, CurrentUserRepository.getCurrentUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    public void onSuccess(GsonHttpResult gsonHttpResult) {
                        // The icon is marked liked even before the info has loaded, so a second
                        // tap cannot send another like.
                        refreshPraiseBar(true);
                        // No counts to raise while the news info has not loaded.
                        if (newsInfoBean == null) {
                            return;
                        }
                        int pCounts = newsInfoBean.getLikeNum();
                        // The count is raised locally instead of being reloaded, so 12 likes
                        // become 13 on screen straight after a successful call.
                        pCounts++;
                        newsInfoBean.setLikeNum(pCounts);
                        refreshInfoBar();
                    }

                    @Override
                    public void onError(String retMsg) {
                        showToast(retMsg);
                    }
                });
    }

    private void showCommentView() {
        flComment.setVisibility(View.VISIBLE);
        editComment.requestFocus();
        SoftInputUtil.showKeyboard(this, editComment);
    }

    private void hideCommentView() {
        flComment.setVisibility(View.GONE);
        SoftInputUtil.hideKeyboard(this);
    }

    @OnClick({R.id.comment_empty_area, R.id.txt_cancel_comment, R.id.txt_submit_comment})
    public void onCommentViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_empty_area:
                hideCommentView();
                break;
            case R.id.txt_cancel_comment:
                hideCommentView();
                break;
            case R.id.txt_submit_comment:
                String comment = editComment.getText().toString();
                // Only plain spaces are stripped for the check, so "   " is rejected while a
                // comment made only of tabs or line breaks is sent.
                if (TextUtils.isEmpty(comment.replace(" ", ""))) {
                    showToast("请输入评论内容");
                    return;
                }
                submitComment(comment);
                break;
        }
    }

    private void submitComment(String comment) {
        // The progress dialog is dismissed in both callbacks, so every outcome of the request
        // closes it.
        showCommonProgressDialog("评论提交中...",true);
        MyRetrofit.getWebApi().commentNews("comment",newsId, CurrentUserRepository.getCurrentUserId(this),comment,"0",type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    public void onSuccess(GsonHttpResult gsonHttpResult) {
                        dismissCommonProgressDialog();
                        showToast("提交成功");
                        // The local comment count is raised only when the info has loaded; the web
                        // page refresh and closing the box happen either way.
                        if (newsInfoBean != null) {
                            int commentCount = newsInfoBean.getCommentCount();
                            commentCount++;
                            newsInfoBean.setCommentCount(commentCount);
                            refreshInfoBar();
                        }
                        refreshWebComment();
                        hideCommentView();
                    }

                    @Override
                    public void onError(String retMsg) {
                        // On failure the comment box stays open with the typed text, so the user
                        // can submit again.
                        dismissCommonProgressDialog();
                        showToast(retMsg);
                    }
                });
    }

    private void refreshWebComment() {
        // Calls the page's ReloadComment JavaScript function so the comment list inside the web
        // page shows the new comment.
        WebJSFunctionHelper.loadJsFunction(webView, "ReloadComment");
    }
}
