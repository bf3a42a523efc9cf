// Stand-in for com.hanyousoft.hylibrary (the maker's own library, served by no registry).
package com.hanyousoft.hylibrary.customview.banner;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Makes and handles the pages of a MyBanner.
 */
public interface OnBannerEventListener<T> {

    void onBannerClick(int position, T item);

    void onBannerImgLoad(ImageView imageView, int position, T item);

    /**
     * Builds the page for item, adds it to container and returns it.
     */
    Object instantiateItem(ViewGroup container, int position, T item);
}
