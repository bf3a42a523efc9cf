/*
 * Feeds every touch to a ScaleGestureDetector, which multiplies the tracked zoom by each gesture
 * step and clamps it to the range 1 to 4. It then applies only the change to the current image
 * matrix, centred on the fingers' focus. While zoomed the view uses matrix scaling, and once a
 * pinch ends back at 1, the touch handler restores fit-centre.
 */
package com.lcw.library.imagepicker.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture two fingers zoom, between its fitted size and four times that.
 */
public class PinchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    /**
     * This is the zoom relative to the fitted picture, kept in step with the matrix so that the
     * next step's ratio comes out right.
     */
    private float scale = 1f;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // For example, at 3.5 a step factor of 1.5 gives 5.25, which is clamped to 4, so
                // the matrix is scaled by 4/3.5, about 1.14.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                Matrix matrix = new Matrix(getImageMatrix());
                // Scaling by the ratio rather than by newScale keeps earlier steps that are
                // already in the matrix. The copy leaves the view's own matrix untouched until
                // setImageMatrix.
                matrix.postScale(newScale / scale, newScale / scale, detector.getFocusX(), detector.getFocusY());
                scale = newScale;
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Back at the fitted size, the picture fits the view again.
        if (scale == 1f && getScaleType() == ScaleType.MATRIX) {
            setScaleType(ScaleType.FIT_CENTER);
        }
        // The view always claims the touch, so the detector keeps receiving the whole gesture.
        return true;
    }
}
