/*
 * Full-screen, swipeable viewer for the list of pictures passed in the launching intent under
 * "pic_array", opening at the index given in "pic_cur". The pager adapter stores that list in the
 * activity's imagelist field, and both the adapter and the page listener read it from there. The
 * URL of the picture on screen is kept in imageChooseUrl. The adapter seeds it with the first
 * entry, each page selection replaces it, and the save button hands it to SaveImgUtil. Tapping a
 * photo shows or hides the back and save buttons together.
 */
package com.eltalix.car.ui.display;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hanyousoft.hylibrary.baseui.BaseActivity;
import com.hanyousoft.hylibrary.util.SaveImgUtil;
import com.eltalix.car.R;
import com.eltalix.car.customview.ViewPagerFixed;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomImageShowActivity extends BaseActivity implements View.OnClickListener {
    private ViewPagerFixed mViewPager;
    /**
     * The adapter's constructor replaces this with the intent's list. The empty list only exists
     * until initViewPager runs.
     */
    private ArrayList<String> imagelist = new ArrayList<String>();
    private ImageView backBtn;
    private ImageView saveBtn;
    /**
     * Target of the save button. It holds one of imagelist's entries, or stays null if the list
     * had no first entry.
     */
    private String imageChooseUrl;
    private SaveImgUtil saveImgUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image_show);
        saveImgUtil = new SaveImgUtil(this);
        // Nothing else sets up the image loader this screen uses directly.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        // findView has to run before initViewPager, which uses mViewPager.
        findView();
        initViewPager();
    }

    private void findView() {
        mViewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        saveBtn = (ImageView) findViewById(R.id.download_btn);
        backBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    private void initViewPager() {
        // Building the adapter also overwrites imagelist and imageChooseUrl as a side effect.
        mViewPager.setAdapter(new SamplePagerAdapter(
                getIntent().getStringArrayListExtra("pic_array")));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The lookup sits inside try, so an out-of-range position keeps the previous selection
            // instead of crashing.
            @Override
            public void onPageSelected(int position) {
                try {
                    Log.e("mmicoo", "this is position 3  " + position);
                    imageChooseUrl = imagelist.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Set after the listener is attached, so the picture opened is the one saved.
        mViewPager.setCurrentItem(getIntent().getIntExtra("pic_cur", 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared loader's pending work when the viewer closes.
        ImageLoader.getInstance().stop();
    }

    // Toggles the back and save buttons when the photo is tapped
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            if (backBtn.getVisibility() == View.GONE) {
                backBtn.setVisibility(View.VISIBLE);
                saveBtn.setVisibility(View.VISIBLE);
            } else {
                backBtn.setVisibility(View.GONE);
                saveBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates one PhotoView per page on demand and drops it again in destroyItem. Every page reads
     * the activity's imagelist.
     */
    public class SamplePagerAdapter extends PagerAdapter {
        private ImageLoader imageLoader = ImageLoader.getInstance();
        /**
         * Loading, empty-URI and failure all show the same placeholder. Downloaded images are
         * cached on disk.
         */
        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.imageshow_no_newspic)
                .showImageForEmptyUri(R.mipmap.imageshow_no_newspic)
                .showImageOnFail(R.mipmap.imageshow_no_newspic).cacheOnDisk(true).build();

        /**
         * Besides storing the list, this preselects its first entry so save has a target before
         * any page selection is reported. An empty list throws inside the try and leaves
         * imageChooseUrl unchanged.
         */
        public SamplePagerAdapter(ArrayList<String> array) {
            imagelist = array;
            try {
                if (imagelist.size() >= 0) {
                    imageChooseUrl = imagelist.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return imagelist.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Positions outside the list produce no page and return null.
            if (position >= 0 && position < imagelist.size()) {
                try {
                    PhotoView photoView = new PhotoView(container.getContext());
                    photoView.setOnPhotoTapListener(new PhotoTapListener());
                    container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    if (imagelist.get(position).startsWith("http")) {
                        imageLoader.displayImage(imagelist.get(position), photoView, options, null);
                    } else {
                        imageLoader.displayImage("file://" + imagelist.get(position), photoView, options, null);
                    }
                    return photoView;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Cancels any pending load before the view is removed, so a late download is not drawn
            // into a discarded page. The cast holds because instantiateItem returns a PhotoView,
            // which is an ImageView.
            imageLoader.cancelDisplayTask((ImageView) object);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.download_btn:
                // Saves whichever URL was selected last, not necessarily the page currently being
                // dragged.
                saveImgUtil.saveImage(imageChooseUrl);
                break;

            default:
                break;
        }

    }

}
