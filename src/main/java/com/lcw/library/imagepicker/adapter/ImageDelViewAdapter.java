/*
 * Shows a list of image paths as swipeable ViewPager pages, one zoomable PinchImageView per path,
 * and loads each through the image loader held by ConfigManager. Each page's root view is both
 * added to the container and returned as the page key, so isViewFromObject can use identity and
 * destroyItem can remove that same view. The list is kept by reference, so a caller that removes a
 * path and calls notifyDataSetChanged sees every page rebuilt from the shorter list.
 */
package com.lcw.library.imagepicker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lcw.library.imagepicker.R;
import com.lcw.library.imagepicker.manager.ConfigManager;
import com.lcw.library.imagepicker.view.PinchImageView;

import java.util.List;

public class ImageDelViewAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mMediaFileList;

    public ImageDelViewAdapter(Context mContext, List<String> mMediaFileList) {
        this.mContext = mContext;
        this.mMediaFileList= mMediaFileList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a NullPointerException.
        return mMediaFileList == null ? 0 : mMediaFileList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null parent, so the layout params of the XML root are dropped before
        // addView attaches the page.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager_image,
                null);
        PinchImageView imageView = view.findViewById(R.id.iv_item_image);
        // A failed load only prints the stack trace; the page is still added and shows an empty
        // image.
        try {
            ConfigManager.getInstance().getImageLoader().loadPreImage(imageView, mMediaFileList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pager expects instantiateItem to add the view itself; returning it without adding
        // would leave the page blank.
        container.addView(view);
        return view;
    }

    /**
     * Every page counts as changed, so notifyDataSetChanged rebuilds the pages from the list and
     * no removed picture stays on screen.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Works because instantiateItem returned the page view itself as the key object.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
