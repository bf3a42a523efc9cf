/*
 * Lets the user write a forum post with text plus chosen images or one video, then uploads the
 * files and publishes the post. Chosen local paths live in files and are drawn by refreshFlexView
 * as square tiles in a flex grid, with an add tile at the end while there is room. Tapping a tile
 * opens a deletion screen and the add tile opens the picker; both results return through
 * onActivityResult, which updates files and redraws. Publishing checks the text and files, fetches
 * an upload token, and hands the paths to QiNiuUploadHelper with this activity as callback.
 * onUploadSuccess turns the uploaded values into a JSON detail list and posts it with the text,
 * and videoType chooses the grid limit, the detail type and the post type code.
 */
package com.eltalix.car.ui.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.Utils;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.activity.ImageDelActivity;
import com.eltalix.car.R;
import com.eltalix.car.bean.QiNiuTokenBean;
import com.eltalix.car.bean.UploadDetailBean;
import com.eltalix.car.common.RequestCodes;
import com.eltalix.car.framework.GlideLoader;
import com.eltalix.car.framework.MyQiNiuHttpObserver;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.helper.QiNiuUploadHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加帖子前的编辑页面
 */
public class EditPostActivity extends BaseTopActivity implements QiNiuUploadHelper.OnQiNiuUploadCallback {
    @BindView(R.id.flex_pic_container)
    public FlexboxLayout flexPicContainer;
    @BindView(R.id.edit_content)
    public EditText editContent;
    /**
     * Paths of chosen local files in display order; the grid, the editor, the picker limit and the
     * upload all read it, and an edit result replaces it wholesale.
     */
    private List<String> files = new ArrayList<>();
    private final int MAX_PIC_COUNT = 9;
    private final int MAX_VIDEO_COUNT = 1;
    /**
     * Set from each picker result; true switches the grid limit to MAX_VIDEO_COUNT, the detail
     * item type to "video" and the post type sent to "2" instead of "1".
     */
    private boolean videoType;
    private QiNiuUploadHelper uploadHelper;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_edit_post;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.edit_post;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.uploadHelper = new QiNiuUploadHelper();
        // With files still empty, the first draw holds only the add tile.
        refreshFlexView();
    }

    private void refreshFlexView() {
        // Side of each square tile: screen width minus 80dp of margins and gaps, split into three
        // columns; if the screen is 1080px and 80dp converts to 240px, each tile is (1080 - 240) /
        // 3 = 280px.
        int itemSize = (Utils.getScreenWidth(this) - Utils.dip2px(this, 80)) / 3;
        // The grid is rebuilt from scratch on every call, so it mirrors files after both additions
        // and deletions.
        flexPicContainer.removeAllViews();
        int maxLimit;
        if (this.videoType) {
            maxLimit = MAX_VIDEO_COUNT;
        } else {
            maxLimit = MAX_PIC_COUNT;
        }
        // Shows at most maxLimit paths; the break stops early when fewer are chosen, and in video
        // mode only the first path gets a tile.
        for (int i = 0; i < maxLimit; i++) {
            if (i >= files.size()) {
                break;
            }
            String path = files.get(i);
            View picItemView = LayoutInflater.from(this)
                    .inflate(R.layout.activity_edit_post_file_item, flexPicContainer, false);
            // The item layout's root is the ImageView itself, so the inflated view is cast
            // directly.
            ImageView imgPic = (ImageView) picItemView;
            ImageLoaderHelper.displayImage("file://" + path,
                    imgPic, R.mipmap.image_normal);
            FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) imgPic.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            imgPic.setLayoutParams(layoutParams);
            // Copied into a final local so each tile's listener opens the editor at its own
            // position.
            final int index = i;
            imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editFiles(index);
                }
            });
            flexPicContainer.addView(imgPic);
        }
        // The add tile appears only while there is room: with three images it becomes the fourth
        // tile, with nine images or one video it is left out.
        if (files.size() < maxLimit) {
            View picItemView = LayoutInflater.from(this)
                    .inflate(R.layout.activity_edit_post_file_item, flexPicContainer, false);
            FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) picItemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            picItemView.setLayoutParams(layoutParams);
            picItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseFile();
                }
            });
            flexPicContainer.addView(picItemView);
        }
    }

    private void editFiles(int position) {
        Intent intent = new Intent(this, ImageDelActivity.class);
        // The cast depends on files being an ArrayList, as both the initial list and lists from
        // getStringArrayListExtra are.
        intent.putStringArrayListExtra("DATA", (ArrayList<String>) files);
        intent.putExtra("imagePosition", position);
        // EDIT_IMAGES_CODE is matched in onActivityResult to replace the list.
        startActivityForResult(intent, RequestCodes.EDIT_IMAGES_CODE);
    }

    private void chooseFile() {
        // Slots left in the picker, e.g. 9 - 4 = 5 after four images are chosen.
        int maxCount = MAX_PIC_COUNT - files.size();
        //只有尚未选择任何文件时才允许选择视频
        boolean allowShowVideo = (files == null || files.size() <= 0);
        ImagePicker.getInstance()
                .setTitle("选择图片")
                .showCamera(true)
                .showImage(true)
                .showVideo(allowShowVideo)
                .setMaxCount(maxCount)
                .setImageLoader(new GlideLoader())
                .start(this, RequestCodes.SELECT_IMAGES_CODE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_post_page, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_publish) {
            publish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result is appended to the current list, while videoType is overwritten by each
        // pick.
        if (requestCode == RequestCodes.SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            ArrayList<String> files = data.getStringArrayListExtra("selectItems");
            this.videoType = data.getBooleanExtra("IF_VIDEO_TYPE", false);
            this.files.addAll(files);
            refreshFlexView();
            return;
        }
        if (requestCode == RequestCodes.EDIT_IMAGES_CODE && resultCode == RESULT_OK) {
            // The deletion screen returns the whole surviving list, which replaces files rather
            // than merging; videoType keeps its value.
            this.files = data.getStringArrayListExtra("selectItems");
            refreshFlexView();
        }
    }


    //发布
    private void publish() {
        String content = editContent.getText().toString();
        // Spaces are stripped before the emptiness check, so text made only of spaces counts as
        // empty.
        if (TextUtils.isEmpty(content.replace(" ", ""))) {
            showToast("不说点什么？");
            return;
        }
        if (files == null || files.size() == 0) {
            showToast("请选择图片或视频");
            return;
        }
        // The text is not passed on; onUploadSuccess reads editContent again when posting.
        uploadFileToQiNiu();
    }

    //上传文件到七牛云服务器
    private void uploadFileToQiNiu() {
        // The dialog stays up through the token request and the upload; every failure path and
        // onUploadSuccess dismiss it.
        showCommonProgressDialog("正在上传...", true);
        MyRetrofit.getWebApi()
                .uploadtoken("uploadtoken")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyQiNiuHttpObserver() {
                    @Override
                    public void onSuccess(QiNiuTokenBean qiNiuTokenBean) {
                          // A missing body or token ends the flow here with a failure toast, as
                          // the upload cannot start without a token.
                          if (qiNiuTokenBean ==null||qiNiuTokenBean.getToken() ==null){
                              dismissCommonProgressDialog();
                              showToast("上传失败");
                              return;
                          }
                          // Uploads every chosen path; the helper reports back through
                          // onUploadSuccess or onUploadFailed on this activity.
                          uploadHelper.start(qiNiuTokenBean.getToken(),(ArrayList<String>)files,EditPostActivity.this);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                        dismissCommonProgressDialog();
                    }
                });
    }

    private void postToServer(String content,String detailJson) {
        showCommonProgressDialog("正在发布", true);
        // Sends the text, the current user's id, post type "2" for video or "1" for images, and
        // the detail JSON.
        MyRetrofit.getWebApi()
                .edit("edit", content, CurrentUserRepository.getCurrentUserId(this), videoType ? "2" : "1", detailJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    public void onSuccess(GsonHttpResult gsonHttpResult) {
                        dismissCommonProgressDialog();
                        showToast("发布成功");
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        dismissCommonProgressDialog();
                        showToast(errorMsg);
                    }
                });
    }

    @Override
    public void onUploadSuccess(ArrayList<String> uploadedFiles) {
        dismissCommonProgressDialog();
        ArrayList<UploadDetailBean> uploadDetailBeanList = new ArrayList<>();
        // One detail entry per uploaded value, in the order the helper returns them.
        for (String filePath : uploadedFiles) {
            UploadDetailBean item = new UploadDetailBean();
            item.setType(videoType ? "video" : "threadImg");
            item.setValue(filePath);
            uploadDetailBeanList.add(item);
        }
        // Serialized as a JSON array of the entries, e.g. two uploaded images give two objects
        // each with type "threadImg" and its value.
        String detailJson = new Gson().toJson(uploadDetailBeanList);
        postToServer(editContent.getText().toString(),detailJson);
    }

    @Override
    public void onUploadFailed() {
        dismissCommonProgressDialog();
        showToast("上传失败");
    }
}
