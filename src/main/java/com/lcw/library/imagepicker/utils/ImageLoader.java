/*
 * Callers pass a target view and a file path, and an implementation does the loading;
 * ConfigManager keeps the one in use.
 */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/**
 * Loads the picker's pictures: thumbnails in the grid and the large previews.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);
}
