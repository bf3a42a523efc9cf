/*
 * Shows an image that can be pinch-zoomed between 1x and 4x and dragged while zoomed. The view
 * starts in FIT_CENTER, and the first pinch copies that fitted matrix, so zooming builds on the
 * fitted layout. Every change passes through fixTranslation, which keeps the image in view and
 * updates onLeftSide and onRightSide for a pager.
 */
package com.gardalix.bcns.view.imageshow;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的图片。未放大时翻页器可以翻页；放大后拖到左/右边缘时
 * onLeftSide/onRightSide 为 true，翻页器才接手。
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	public boolean onLeftSide = true;
	public boolean onRightSide = true;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;
	private float lastX, lastY;
	private float downX, downY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Clamps the total scale, then recomputes the step to land exactly on the limit.
				// For example, at 3.5 a factor of 1.5 becomes 4/3.5 ≈ 1.14.
				float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
				factor = target / scale;
				scale = target;
				startMatrix();
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTranslation();
				return true;
			}
		});
	}

	/** 没有放大时翻页器可以翻页 */
	public boolean pagerCanScroll() {
		return scale <= 1f;
	}

	private void startMatrix() {
		if (getScaleType() != ScaleType.MATRIX) {
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = downX = event.getX();
			lastY = downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A release within 10 px of the down point on both axes counts as a tap.
			if (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
				performClick();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Skips panning at 1x and during a pinch, where the detector moves the image.
			if (scale > 1f && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				fixTranslation();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		// Always consuming the event keeps the whole gesture, including the up, coming here.
		return true;
	}

	/** 不让图片离开视图，并记下是否贴着左右边缘 */
	private void fixTranslation() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = 0, dy = 0;
		// An image narrower than the view is centred. A wider one is moved only when an edge
		// leaves a gap.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
		// The 1 px tolerance counts an edge as touched despite float rounding.
		onLeftSide = rect.left + dx >= -1;
		onRightSide = rect.right + dx <= getWidth() + 1;
		setImageMatrix(matrix);
	}
}
