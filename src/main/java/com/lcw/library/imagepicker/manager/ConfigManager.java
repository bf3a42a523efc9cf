/*
 * Keeps the image picker's settings in one instance, created eagerly and handed out by
 * getInstance. Callers write fields through the setters, and other code reads them back, so every
 * value is shared process-wide and the last write wins. The defaults are no title, camera hidden,
 * images and videos both shown, and at most one item. No setter checks its input, so a max count
 * of zero or less is stored as given.
 */
package com.lcw.library.imagepicker.manager;

import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * The picker's settings, set through ImagePicker and read by its screens.
 */
public class ConfigManager {
    /**
     * The instance is built when the class loads, so getInstance never returns null and needs no
     * lock.
     */
    private static final ConfigManager instance = new ConfigManager();

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private int maxCount = 1;
    private ImageLoader imageLoader;

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Throws while no loader has been set.
     */
    public ImageLoader getImageLoader() throws Exception {
        if (imageLoader == null) {
            throw new Exception("imageLoader is null");
        }
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
