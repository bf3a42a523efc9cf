/*
 * Rebuilds a container from a post's list of detail blocks, one inflated item per block in list
 * order. A block's type decides whether its image view or its text view is shown, and video covers
 * also get a click that opens the video address in WebViewActivity. Each refreshContent call first
 * throws away every block shown before.
 */
package com.eltalix.car.ui.forum.helper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.web.WebViewActivity;

import java.util.List;

/**
 * Shows a post's content blocks in order: a picture ("threadImg"), a video's cover that opens the
 * video ("video"), or text (any other type); a block's description shows under it.
 */
public class PostContentViewHelper {
    private LinearLayout container;

    public PostContentViewHelper(LinearLayout container) {
        this.container = container;
    }

    public void refreshContent(List<ThreadsListResultBean.ThreadsBean.DetailsListBean> details) {
        // Cleared before the null check, so a null list leaves the container empty instead of
        // keeping the previous post.
        container.removeAllViews();
        if (details == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Declared final so the video click listener can read its own block.
        for (final ThreadsListResultBean.ThreadsBean.DetailsListBean detail : details) {
            // Inflated with attachToRoot false so the block is set up fully before it is added at
            // the end of the loop.
            View block = inflater.inflate(R.layout.activity_forum_post_detail_element_item, container, false);
            ImageView imgElement = block.findViewById(R.id.img_element);
            TextView txtElement = block.findViewById(R.id.txt_element);
            // The constant goes first in equals, so a block whose type is null falls through to
            // the text branch.
            if ("threadImg".equals(detail.getType())) {
                imgElement.setVisibility(View.VISIBLE);
                // The picture address passes through WebUrl.getImgUrl, with image_normal handed
                // over as the default image.
                ImageLoaderHelper.displayImage(WebUrl.getImgUrl(detail.getFullFileUrl()), imgElement, R.mipmap.image_normal);
            } else if ("video".equals(detail.getType())) {
                imgElement.setVisibility(View.VISIBLE);
                block.findViewById(R.id.img_video_sign).setVisibility(View.VISIBLE);
                // The cover comes from getThumbImgPic, not from the video file address.
                ImageLoaderHelper.displayImage(WebUrl.getImgUrl(detail.getThumbImgPic()), imgElement, R.mipmap.image_normal);
                imgElement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                        // The raw file address is passed, not the getImgUrl form used for
                        // pictures, and the title is left empty.
                        intent.putExtra("URL", detail.getFullFileUrl());
                        intent.putExtra("TITLE", "");
                        v.getContext().startActivity(intent);
                    }
                });
            } else {
                txtElement.setVisibility(View.VISIBLE);
                txtElement.setText(detail.getValue());
            }
            // Only the picture and video branches make the image visible, so only they take the
            // description, while a text block keeps its value. Example: a picture block with desc
            // "front view" shows the picture with "front view" under it; an empty desc leaves the
            // text view untouched.
            if (imgElement.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(detail.getDesc())) {
                txtElement.setVisibility(View.VISIBLE);
                txtElement.setText(detail.getDesc());
            }
            container.addView(block);
        }
    }
}
