/*
 * Shows the built-in avatars from the server in a four-column grid and lets the user pick one as
 * their head image. onCreate binds a SimpleDataProvider to the grid, then fetches the list on an
 * IO thread. On success the list is stored in avatarBeans and the provider is refreshed; getData,
 * convert and getItemLayoutResId supply the rows, each cell's image and the cell layout. A tap
 * writes the chosen avatar into the saved user and uploads the whole profile. The screen closes
 * once the server accepts it.
 */
package com.eltalix.car.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.bean.SystemAvatarBean;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.customview.quickrecyclerview.SimpleDataProvider;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditAvatarActivity extends BaseTopActivity implements
        SimpleDataProvider.QuickRecyclerViewInterface<SystemAvatarBean> {
    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;
    /**
     * Stays null until the fetch succeeds, and getData returns it as is, so before then the
     * provider is handed null.
     */
    public List<SystemAvatarBean> avatarBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity is passed in as the provider's callback, so the grid's data, cell layout
        // and cell binding all come from the methods below.
        final SimpleDataProvider dataProvider = new SimpleDataProvider<>(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        quickRecyclerView.getRecyclerView().setLayoutManager(gridLayoutManager);
        // The provider is bound before the request starts, so onPullRefresh in either callback
        // finds the grid already attached.
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        // The request runs on an IO thread and its callbacks run on the main thread, where they
        // can touch views and the provider.
        MyRetrofit.getWebApi().getSysHeadIcon("getSysHeadIcon")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<SystemAvatarBean>>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<List<SystemAvatarBean>> result) {
                        // The list is stored first and the refresh comes second, so getData
                        // already returns the new list.
                        avatarBeans = result.getData();
                        dataProvider.onPullRefresh();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Even on failure the provider is refreshed, with avatarBeans unchanged.
                        // The error is then shown and the screen closes, so there is no empty grid
                        // to pick from.
                        dataProvider.onPullRefresh();
                        showToast(errorMsg);
                        finish();
                    }
                });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_edit_avatar;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.choose_avatar;
    }

    @Override
    public void convert(BaseViewHolder holder, SystemAvatarBean item) {
        CircleImageView imageView = holder.getView(R.id.img_avatar);
        // The default avatar icon is given as the fallback image while a cell's URL loads or when
        // it is missing.
        ImageLoaderHelper.displayImage(item.getUrl(), imageView, R.mipmap.icon_default_avatar);

    }

    @Override
    public List<SystemAvatarBean> getData() {
        return avatarBeans;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.activity_edit_avatar_item;
    }

    /**
     * getValue() is stored as the head-image value sent to the server, and getUrl() as the full
     * URL shown locally. The user is saved before the upload because uploadUserInfo reads the
     * saved copy back. The screen closes once the upload succeeds; a failed upload is shown.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter's own data at the tapped position, not from
        // avatarBeans.
        SystemAvatarBean avatarBean = (SystemAvatarBean) adapter.getData().get(position);
        LoginResultBean userBean = CurrentUserRepository.getUserBean(this);
        userBean.setHeadImgUrl(avatarBean.getValue());
        userBean.setFullHeadImgUrl(avatarBean.getUrl());
        // The user is saved before the upload because uploadUserInfo reads this saved copy.
        CurrentUserRepository.saveUserBean(this, userBean);
        uploadUserInfo();
    }

    /**
     * Sends the whole saved profile, not only the changed field.
     */
    private void uploadUserInfo() {
        // The profile is read back from storage, so it carries the avatar value saved by
        // onItemClick.
        LoginResultBean user = CurrentUserRepository.getUserBean(this);
        MyRetrofit.getWebApi().modifyUserInfo("modifyUserInfo",
                user.getUserId(),
                user.getUserName(),
                user.getSex() + "",
                user.getBirthday(),
                user.getHeadImgUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    public void onSuccess(GsonHttpResult result) {
                        // The screen closes before the toast; the toast is still requested through
                        // the activity.
                        finish();
                        showToast("更新头像成功");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
    }
}
