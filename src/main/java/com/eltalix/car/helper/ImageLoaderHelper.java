package com.eltalix.car.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hanyousoft.hylibrary.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 图片加载(Universal Image Loader)，首次使用时初始化
 */
public class ImageLoaderHelper {

    private static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }

    /**
     * 加载中、地址为空和加载失败时都显示默认图
     */
    public static DisplayImageOptions generateDisplayImageOptions(int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static void displayImage(String url, ImageView imageView, int defaultResId) {
        getImageLoader(imageView.getContext()).displayImage(url, imageView, generateDisplayImageOptions(defaultResId));
    }

    public static void displayCornerImg(Context context, String url, ImageView imageView, int defaultResId, float ratio) {
        displayCornerImg(context, url, imageView, defaultResId, 5, ratio);
    }

    /**
     * 圆角图片：先按宽高比ratio(宽/高)居中裁剪，再切cornerDp的圆角
     */
    public static void displayCornerImg(Context context, String url, ImageView imageView, int defaultResId, int cornerDp, final float ratio) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(generateDisplayImageOptions(defaultResId))
                .displayer(new RoundedBitmapDisplayer(Utils.dip2px(context, cornerDp)) {
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        super.display(cropToRatio(bitmap, ratio), imageAware, loadedFrom);
                    }
                })
                .build();
        getImageLoader(context).displayImage(url, imageView, options);
    }

    private static Bitmap cropToRatio(Bitmap bitmap, float ratio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > height * ratio) {
            int cropWidth = Math.round(height * ratio);
            return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, 0, cropWidth, height);
        }
        int cropHeight = Math.round(width / ratio);
        return Bitmap.createBitmap(bitmap, 0, (height - cropHeight) / 2, width, cropHeight);
    }
}
