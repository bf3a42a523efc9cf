package com.eltalix.car.framework;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltalix.car.R;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * The image picker's loader: local pictures and video frames through Glide.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).centerCrop()
                .placeholder(R.mipmap.image_normal).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).fitCenter().into(imageView);
    }
}
