/*
 * Shows each user who liked a post as an avatar alone. The bean's full head image URL is loaded as
 * given, with the default avatar as placeholder, and unlike the comment rows no WebUrl.getImgUrl
 * step is applied.
 */
package com.eltalix.car.ui.forum.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.LikeListResultBean;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.helper.ImageLoaderHelper;

public class PraiseUsersAdapter extends BaseQuickAdapter<LikeListResultBean.LikesBean, BaseViewHolder> {
    public PraiseUsersAdapter() {
        super(R.layout.activity_forum_post_detail_praise_users_item);
    }

    @Override
    public void convert(BaseViewHolder helper, LikeListResultBean.LikesBean item) {
        CircleImageView imgAvatar = helper.getView(R.id.img_avatar);
        ImageLoaderHelper.displayImage(item.getFullHeadImgUrl(), imgAvatar, R.mipmap.icon_default_avatar);
    }
}
