/*
 * Fills each comment row from a CommentsBean with the avatar (the path is built into a URL by
 * WebUrl.getImgUrl, with a default avatar placeholder), the user name or a fixed placeholder label
 * when the name is empty, a floor number with the creation time, and the message text.
 */
package com.eltalix.car.ui.forum.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.CommentListResultBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.helper.ImageLoaderHelper;

public class CommentsAdapter extends BaseQuickAdapter<CommentListResultBean.CommentsBean, BaseViewHolder> {
    public CommentsAdapter() {
        super(R.layout.activity_forum_post_detail_comments_item);
    }

    @Override
    public void convert(BaseViewHolder helper, final CommentListResultBean.CommentsBean item) {
        CircleImageView imgAvatar = helper.getView(R.id.img_avatar);
        TextView txtUserName = helper.getView(R.id.txt_user_name);
        TextView txtSubmitTime = helper.getView(R.id.txt_submit_time_and_index);
        TextView txtComment = helper.getView(R.id.txt_comment);
        ImageLoaderHelper.displayImage(WebUrl.getImgUrl(item.getHeadImgUrl()), imgAvatar, R.mipmap.icon_default_avatar);

        if (!TextUtils.isEmpty(item.getUserName())) {
            txtUserName.setText(item.getUserName());
        }else {
            txtUserName.setText("匿名用户");
        }
        // The floor number is the holder's adapter position plus one, so position 4 shows 5,
        // followed by spacing and the creation time.
        txtSubmitTime.setText((helper.getAdapterPosition() +1) + "楼    "  + item.getStrCreateTime());
        txtComment.setText(item.getPostMessage());
    }
}
