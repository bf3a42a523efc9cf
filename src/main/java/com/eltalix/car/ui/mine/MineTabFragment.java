/*
 * Shows the account tab: avatar, name, level, the daily sign-in state, and links to web pages and
 * settings. refreshUserInfoView draws the profile from the user bean stored in
 * CurrentUserRepository. syncUserInfo asks the server for fresh data and redraws when that
 * succeeds. refreshDaySignIn asks the server whether today's sign-in is done and keeps the answer
 * as the selected state of imgDaySignIn, which daySignIn then checks. A LoginEvent on RxBus
 * repeats all three refreshes, so the tab follows login changes, and the subscriptions held in
 * fields are released in onDestroyView.
 */
package com.eltalix.car.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.RxBus;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.bean.SignInStatusBean;
import com.eltalix.car.common.RequestCodes;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.display.ZoomImageShowActivity;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MineTabFragment extends BaseBinderFragment {
    /**
     * Shared instance returned by getInstance; it is created on the first request and returned
     * again on every later call.
     */
    private static MineTabFragment instance;
    @BindView(R.id.img_avatar)
    public CircleImageView imgAvatar;
    /**
     * Bound to R.id.img_edit, this is the daily sign-in icon. Its selected state means today's
     * sign-in is already done.
     */
    @BindView(R.id.img_edit)
    public ImageView imgDaySignIn;
    @BindView(R.id.txt_name)
    public TextView txtName;
    @BindView(R.id.ll_level)
    public LinearLayout llLevel;
    @BindView(R.id.txt_level)
    public TextView txtLevel;
    @BindView(R.id.txt_level_name)
    public TextView txtLevelName;
    @BindView(R.id.txt_favorite_count)
    public TextView txtFavoriteCount;
    @BindView(R.id.ll_my_favorite)
    public LinearLayout llMyFavorite;
    @BindView(R.id.ll_car_favorite)
    public LinearLayout llCarFavorite;
    @BindView(R.id.ll_my_publish)
    public LinearLayout llMyPublish;

    @BindView(R.id.ll_mine_setting)
    public LinearLayout llMineSetting;
    @BindView(R.id.ll_mine_about)
    public LinearLayout llMineAbout;
    @BindView(R.id.ll_mine_cancel)
    public LinearLayout llMineCancel;

    @BindView(R.id.txt_version)
    public TextView txtVersion;
    @BindView(R.id.ll_mine_policy)
    public LinearLayout llMinePolicy;
    /**
     * Login listener set up in onViewCreated and released in onDestroyView.
     */
    private Subscription eventSb;

    /**
     * Status request started by refreshDaySignIn. It is unsubscribed in onDestroyView so its
     * callback stops once the view is gone.
     */
    public Subscription daySignInStatusSubscription;

    /**
     * Creates the fragment on the first call and hands back that same object on each later call.
     */
    public static MineTabFragment getInstance() {
        if (instance == null) {
            instance = new MineTabFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // syncUserInfo only starts an asynchronous server sync. refreshUserInfoView then draws at
        // once from the stored bean, so the tab is filled before the sync returns and is redrawn
        // if the sync succeeds.
        syncUserInfo();
        refreshUserInfoView();
        refreshDaySignIn();
        // The label is "v" followed by the app's version name, so version name 1.2.0 shows as
        // v1.2.0.
        txtVersion.setText("v" + Utils.getVersionName(view.getContext()));
        // Each LoginEvent repeats the same three refreshes as view creation. The empty error
        // action ends the subscription without throwing if the stream fails.
        eventSb = RxBus.getDefault().toObserverable(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {
                refreshUserInfoView();
                refreshDaySignIn();
                syncUserInfo();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }


    /**
     * Refreshes the stored user from the server. On success the view is redrawn from the updated
     * bean; on failure the tab keeps showing what it already had.
     */
    private void syncUserInfo() {
        CurrentUserRepository.syncUserInfo(getActivity(), new CurrentUserRepository.OnSyncUserInfoListener() {
            @Override
            public void onSyncUserInfoSuccess(LoginResultBean userBean) {
                refreshUserInfoView();
            }

            @Override
            public void onSyncUserInfoFailed(String errorMsg) {
            }
        });
    }

    /**
     * A non-null stored bean counts as logged in and shows the avatar, name, level, sign-in icon
     * and cancel row. Null shows the default avatar and a login prompt, and hides those rows. Both
     * branches reset the avatar and name click listeners, so the listeners always match the state
     * that was just drawn.
     */
    private void refreshUserInfoView() {
        final LoginResultBean userBean = CurrentUserRepository.getUserBean(getContext());
        if (userBean != null) {
            ImageLoaderHelper.displayImage(userBean.getFullHeadImgUrl(), imgAvatar, R.mipmap.icon_default_avatar);
            // A null or empty user name falls back to a fixed placeholder name.
            if (TextUtils.isEmpty(userBean.getUserName()))
                txtName.setText("匿名用户");
            else
                txtName.setText(userBean.getUserName());

            // Opens the head image full-size, from the bean captured when this listener was set; a
            // later refresh replaces the listener. The name opens nothing while logged in.
            txtName.setOnClickListener(null);
            imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = userBean.getFullHeadImgUrl();
                    ArrayList<String> list = new ArrayList<>();
                    list.add(url);
                    Bundle bundle = new Bundle();
                    // The image list goes under the key "pic_array" and here always holds exactly
                    // one URL, the avatar.
                    bundle.putStringArrayList("pic_array", list);
                    startActivity(ZoomImageShowActivity.class, bundle);
                }
            });
            imgDaySignIn.setVisibility(View.VISIBLE);
            llLevel.setVisibility(View.VISIBLE);
            txtLevel.setText(userBean.getLevel());
            txtLevelName.setText(userBean.getLevelName());
            llMineCancel.setVisibility(View.VISIBLE);
        } else {
            ImageLoaderHelper.displayImage("", imgAvatar, R.mipmap.icon_default_avatar);
            txtName.setText("点此登录");
            // While logged out, both the avatar and the name open SignUpActivity.
            imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(SignUpActivity.class);
                }
            });
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(SignUpActivity.class);
                }
            });
            // GONE views take no taps, so the sign-in icon and the cancel row cannot be used while
            // logged out.
            imgDaySignIn.setVisibility(View.GONE);
            llLevel.setVisibility(View.GONE);
            llMineCancel.setVisibility(View.GONE);
        }
    }

    /**
     * A tap while logged out opens SignUpActivity. If the icon is already selected, today's
     * sign-in is done and only a toast appears. Otherwise the code sends the signIn request with
     * argument "2", and on success selects the icon so that a second tap stops locally.
     */
    @OnClick(R.id.img_edit)
    public void daySignIn() {
        try {
            if (!UserHelper.isLogin(getActivity())) {
                startActivity(SignUpActivity.class);
                return;
            } else if (imgDaySignIn.isSelected()) {
                showToast("您今天已签到");
                return;
            }

            // The request runs on the io scheduler and the callbacks on the main thread, because
            // they change views and show toasts.
            MyRetrofit.getWebApi()
                    .signIn("signIn", CurrentUserRepository.getCurrentUserId(getContext()), "2")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                        @Override
                        public void onSuccess(GsonHttpResult result) {
                            imgDaySignIn.setSelected(true);
                            showToast("签到成功");
                        }

                        @Override
                        public void onError(String errMsg) {
                            showToast(errMsg);
                        }
                    });
        } catch (Exception e) {
            // An exception while building or starting the request is only printed, and the tap has
            // no further effect.
            e.printStackTrace();
        }
    }

    /**
     * Runs only when logged in. It sends the same signIn request with argument "1" and copies
     * getIsSignIn into the icon: 1 selects it, any other value clears it, and null data leaves it
     * unchanged.
     */
    private void refreshDaySignIn() {
        try {
            if (UserHelper.isLogin(getActivity())) {
                daySignInStatusSubscription = MyRetrofit.getWebApi()
                        .signIn("signIn", CurrentUserRepository.getCurrentUserId(getContext()), "1")
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyGsonHttpObserver<GsonHttpResult<SignInStatusBean>>(){

                            @Override
                            public void onSuccess(GsonHttpResult<SignInStatusBean> result) {
                                if (result.getData() != null) {
                                    if (result.getData().getIsSignIn() == 1)
                                        imgDaySignIn.setSelected(true);
                                    else
                                        imgDaySignIn.setSelected(false);
                                }
                            }

                            @Override
                            public void onError(String errMsg) {
                              // A failed status request shows the server's error message and
                              // leaves the icon's current state as it is.
                              showToast(errMsg);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EDIT_USER is the request code used in onLlMineSettingClicked. Only that return redraws
        // the profile.
        if (requestCode == RequestCodes.EDIT_USER) {
            refreshUserInfoView();
        }
    }

    /**
     * Both subscriptions write to views bound to this view, so they end here. The next
     * onViewCreated subscribes again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventSb != null && !eventSb.isUnsubscribed()) {
            eventSb.unsubscribe();
        }
        if (daySignInStatusSubscription != null)
            daySignInStatusSubscription.unsubscribe();
    }

    /**
     * The favorite, car-favorite and publish rows follow one pattern. When logged in, they open a
     * web page whose URL is built from the current user id; otherwise they open SignUpActivity.
     */
    @OnClick(R.id.ll_my_favorite)
    public void onLlMyFavoriteClicked() {
        if (UserHelper.isLogin(getContext())) {
            String url = WebUrl.getMyFavoriteNewsUrl(CurrentUserRepository.getCurrentUserId(getContext()));
            WebOpenPageHelper.goWebPage(getContext(), "资讯收藏", url);
        } else {
            startActivity(SignUpActivity.class);
        }
    }

    @OnClick(R.id.ll_car_favorite)
    public void onLlCarFavoriteClicked() {
        if (UserHelper.isLogin(getContext())) {
            String url = WebUrl.getMyFavoriteCarUrl(CurrentUserRepository.getCurrentUserId(getContext()));
            WebOpenPageHelper.goWebPage(getContext(), "车型收藏", url);
        } else {
            startActivity(SignUpActivity.class);
        }
    }

    @OnClick(R.id.ll_my_publish)
    public void onLlMyPublishClicked() {
        if (UserHelper.isLogin(getContext())) {
            String url = WebUrl.getMyPublishPostUrl(CurrentUserRepository.getCurrentUserId(getContext()));
            WebOpenPageHelper.goWebPage(getContext(), "我的发布", url);
        } else {
            startActivity(SignUpActivity.class);
        }
    }

    @OnClick(R.id.ll_mine_cancel)
    public void onLlMineCancelClicked() {
        // There is no login check here because refreshUserInfoView hides this row whenever no user
        // bean is stored.
        String url = WebUrl.getUserCancelUrl(CurrentUserRepository.getCurrentUserId(getContext()));
        WebOpenPageHelper.goWebPage(getContext(), "注销账号", url);
    }

    @OnClick(R.id.ll_mine_setting)
    public void onLlMineSettingClicked() {
        if (UserHelper.isLogin(getContext())) {
            // The result returns through onActivityResult with request code EDIT_USER.
            startActivityForResult(EditUserInfoActivity.class, RequestCodes.EDIT_USER);
        } else {
            startActivity(SignUpActivity.class);
        }
    }

    @OnClick(R.id.ll_mine_about)
    public void onLlMineAboutClicked() {
        // The about and policy pages need no user id and open whether or not anyone is logged in.
        String url = WebUrl.getAboutAppUrl();
        WebOpenPageHelper.goWebPage(getContext(), "关于我们", url);
    }

    @OnClick(R.id.ll_mine_policy)
    public void onLlMinePolicyClicked() {
        String url = WebUrl.getPolicyUrl();
        WebOpenPageHelper.goWebPage(getContext(), "隐私政策", url);
    }
}
