/*
 * Backs a ListView-style list of car brands kept in a LinkedList that callers fill with setData,
 * add to the top of, prune or clear. getView draws each brand row and shows a letter header only
 * on the first brand of its letter group. getPositionForSection maps an index letter to the first
 * row of that group, so a side index can jump to it. Rows are recycled through a ViewHolder stored
 * in each row view's tag.
 */
package com.eltalix.car.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;

import java.util.LinkedList;
import java.util.List;

public class SelectCarAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Backing list; getAllData hands out this same instance, so edits made through it change what
     * the adapter shows.
     */
    private LinkedList<BrandBean> mInfos;

    public SelectCarAdapter(Context context) {
        mContext = context;
        mInfos = new LinkedList<>();
    }

    public int getCount() {
        return mInfos.size();
    }

    public BrandBean getItem(int position) {
        // Negative positions give null instead of an exception; positions past the end still throw
        // from LinkedList.get.
        if (position >= 0) {
            return mInfos.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // First use of this row view: inflate it once and cache its child views in the holder,
            // so recycled rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_tab_select_car_item, null);
            holder.imgBrand = (ImageView) convertView.findViewById(R.id.img_car_brand);
            holder.txtBrand = (TextView) convertView.findViewById(R.id.txt_car_brand);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mInfos.get(position).isFirstBrandOfLetter()) {
            String title;
            holder.tvTitle.setVisibility(View.VISIBLE);
            // A first letter of "0" is shown as "#" in the group header.
            if (mInfos.get(position).getFirstLetter().equals("0")) {
                title = "#";
            } else {
                title = mInfos.get(position).getFirstLetter();
            }
            holder.tvTitle.setText(title);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        holder.txtBrand.setText(mInfos.get(position).getBrandName());
        String brandLogoUrl = WebUrl.getBrandLogoUrl(mInfos.get(position).getBrandId() + "");
        ImageLoaderHelper.displayImage(brandLogoUrl, holder.imgBrand, R.mipmap.image_normal);
        return convertView;
    }

    /**
     * Replaces the contents of the existing list and redraws; the list object itself is kept.
     */
    public void setData(List<BrandBean> data) {
        mInfos.clear();
        mInfos.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Each item goes to the head in turn, so the incoming list ends up reversed: [A, B] gives B,
     * A, then the old items. No redraw is triggered here.
     */
    public void addItemTop(List<BrandBean> datas) {
        for (BrandBean data : datas) {
            mInfos.addFirst(data);
        }
    }

    public LinkedList<BrandBean> getAllData() {
        return mInfos;
    }

    public void deleteById(String deleteId) {
        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).getBrandId().equals(deleteId)) {
                mInfos.remove(i);
            }
        }
    }

    public void clear() {
        mInfos.clear();
    }

    public final class ViewHolder {
        public ImageView imgBrand;
        public TextView txtBrand;
        public TextView tvTitle;

        private ViewHolder() {}
    }


    /**
     * Returns the index of the first brand whose first letter matches, or -1 when none does. The
     * section "管" is looked up as "0", the same letter that getView shows as "#".
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < getCount(); i++) {
            String brandSection = section.equals("管") ? "0" : section;
            if (mInfos.get(i).getFirstLetter().equals(brandSection)) {
                return i;
            }
        }
        return -1;
    }
}
