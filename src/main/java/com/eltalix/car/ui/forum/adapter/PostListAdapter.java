/*
 * Renders the forum post list in two row layouts, chosen per row by the itemType stored in a
 * PostItemEntity that wraps a ThreadsBean. convert dispatches to the big- or small-picture binder.
 * Both binders first run the shared header binder (avatar, name, time) and the footer binder
 * (read, comment and praise counts plus the praise click), then set the title, cover image and
 * video badge. Praise taps go, with the row's position, to the listener set through
 * setOnItemBtnClickListener, and with no listener set they do nothing.
 */
package com.eltalix.car.ui.forum.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.helper.ImageLoaderHelper;

public class PostListAdapter extends BaseMultiItemQuickAdapter<PostListAdapter.PostItemEntity, BaseViewHolder> {
    private OnItemBtnClickListener onItemBtnClickListener;

    public PostListAdapter() {
        // The base adapter starts with no data. Each addItemType maps a type constant to a layout,
        // and only these two types get one.
        super(null);
        addItemType(PostItemEntity.TYPE_SINGLE_BIG, R.layout.fragment_tab_forum_post_list_item_1);
        addItemType(PostItemEntity.TYPE_SINGLE_SMALL, R.layout.fragment_tab_forum_post_list_item_3);
    }

    @Override
    public void convert(BaseViewHolder helper, PostItemEntity item) {
        // Any other type matches no case and binds nothing.
        switch (item.getItemType()) {
            case PostItemEntity.TYPE_SINGLE_BIG:
                convertBigPicView(helper, item);
                break;

            case PostItemEntity.TYPE_SINGLE_SMALL:
                convertSmallPicView(helper, item);
                break;
        }
    }

    private void convertBigPicView(BaseViewHolder helper, PostItemEntity item) {
        final ThreadsListResultBean.ThreadsBean threadsBean = item.getData();

        convertItemHeaderView(helper, threadsBean);
        convertItemFooterView(helper, threadsBean);

        TextView txtTitle = helper.getView(R.id.txt_title);
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView imgVideoSign = helper.getView(R.id.img_video_sign);
        FrameLayout imgArea = helper.getView(R.id.img_area);
        // The cover keeps a 39:67 height-to-width ratio of the screen width minus 40dp of margin.
        // For example, on a 1080px screen where dip2px gives 120, (1080 - 120) * 39 / 67 = 558
        // after integer division. The cast requires the item view's context to be an Activity.
        int imgHeight = (Utils.getScreenWidth((Activity) helper.itemView.getContext()) - Utils.dip2px(helper.itemView.getContext(), 40.0F)) * 39 / 67;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgArea.getLayoutParams();
        // The height goes on the frame around the image. Its params are cast to LinearLayout's
        // type, so the frame's parent in this layout must be a LinearLayout.
        layoutParams.height = imgHeight;
        imgArea.setLayoutParams(layoutParams);
        txtTitle.setText(threadsBean.getTitle());
        ImageLoaderHelper.displayImage(threadsBean.getThreadCover(), imageView, R.mipmap.image_normal);

        // Visibility is set in both directions because holders are recycled, and setting only
        // VISIBLE would leave a badge on rows without video.
        imgVideoSign.setVisibility(threadsBean.isIsExistVideo() ? View.VISIBLE : View.GONE);
    }

    private void convertSmallPicView(BaseViewHolder helper, PostItemEntity item) {
        final ThreadsListResultBean.ThreadsBean threadsBean = item.getData();

        convertItemHeaderView(helper, threadsBean);
        convertItemFooterView(helper, threadsBean);

        TextView txtTitle = helper.getView(R.id.txt_title);
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView imgVideoSign = helper.getView(R.id.img_video_sign);

        txtTitle.setText(threadsBean.getTitle());
        ImageLoaderHelper.displayImage(threadsBean.getThreadCover(), imageView, R.mipmap.image_normal);
        imgVideoSign.setVisibility(threadsBean.isIsExistVideo() ? View.VISIBLE : View.GONE);
    }

    private void convertItemHeaderView(BaseViewHolder helper, ThreadsListResultBean.ThreadsBean threadsBean) {
        CircleImageView avatar = helper.getView(R.id.img_avatar);
        TextView txtUserName = helper.getView(R.id.txt_user_name);
        TextView txtSubmitTime = helper.getView(R.id.txt_submit_time);
        ImageLoaderHelper.displayImage(WebUrl.getImgUrl(threadsBean.getHeadImgUrl()), avatar, R.mipmap.icon_default_avatar);
        txtUserName.setText(threadsBean.getUserName());
        txtSubmitTime.setText(threadsBean.getStrCreateTime());
    }

    private void convertItemFooterView(final BaseViewHolder helper, final ThreadsListResultBean.ThreadsBean threadsBean) {
        TextView txtReadTimes = helper.getView(R.id.txt_read_times);
        helper.getView(R.id.ll_read_times);  //阅读人数布局
        TextView txtComments = helper.getView(R.id.txt_comments);
        helper.getView(R.id.ll_comments);//评论布局
        TextView txtPraiseCounts = helper.getView(R.id.txt_praise_counts);
        LinearLayout llPraiseCounts = helper.getView(R.id.ll_praise_counts);//点赞布局
        final ImageView imgPraiseCounts = helper.getView(R.id.img_praise_counts);//是否点赞
        // Concatenating with an empty string makes each count a String. Passing the int straight
        // to setText would treat it as a resource id.
        txtReadTimes.setText(threadsBean.getReadTimes() + "");
        txtComments.setText(threadsBean.getPostNum() + "");
        txtPraiseCounts.setText(threadsBean.getPraiseNum() + "");
        // A new listener is attached on each bind so it captures this row's bean. The position is
        // read at click time, so rows inserted or removed since binding do not give a stale index.
        llPraiseCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClickListener != null) {
                    onItemBtnClickListener.onPraiseBtnClick(threadsBean, helper.getAdapterPosition());
                }
            }
        });
        // Only an isFavorite of 1 selects the praise icon. Any other value clears it, which also
        // resets recycled rows.
        imgPraiseCounts.setSelected(threadsBean.getIsFavorite() == 1);//是否点赞
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

    /**
     * Receives the tapped row's bean and its adapter position, which can be
     * RecyclerView.NO_POSITION (-1) while the row is being removed.
     */
    public interface OnItemBtnClickListener {
        void onPraiseBtnClick(ThreadsListResultBean.ThreadsBean threadsBean, int position);
    }

    /**
     * Pairs a ThreadsBean with the row type read by convert. Only TYPE_SINGLE_BIG and
     * TYPE_SINGLE_SMALL have layouts registered.
     */
    public static class PostItemEntity implements MultiItemEntity {
        public static final int TYPE_SINGLE_BIG = 1;
        public static final int TYPE_SINGLE_SMALL = 3;

        private int itemType;
        private ThreadsListResultBean.ThreadsBean data;

        public PostItemEntity(int itemType, ThreadsListResultBean.ThreadsBean threadsBean) {
            this.itemType = itemType;
            this.data = threadsBean;
        }

        @Override
        public int getItemType() {
            return this.itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public ThreadsListResultBean.ThreadsBean getData() {
            return data;
        }

        public void setData(ThreadsListResultBean.ThreadsBean data) {
            this.data = data;
        }
    }
}
