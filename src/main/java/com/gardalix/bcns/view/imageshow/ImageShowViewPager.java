/*
 * Lets a ViewPager of zoomable image views page only when the current image allows it. Each touch
 * is measured against the point where the finger went down. ViewPager handles the event only if
 * the image says the pager can scroll, or if the image sits at an edge and the finger moves away
 * from that edge. mCurrentView must be set before any touch arrives.
 */
package com.gardalix.bcns.view.imageshow;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for TouchImageView children that enables paging only when the
 * current view is not scrolling.
 */
public class ImageShowViewPager extends ViewPager {

	public TouchImageView mCurrentView;

	public ImageShowViewPager(Context context) {
		super(context);

	}

	public ImageShowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	PointF last;

	/**
	 * Stores the down point in last and returns [dx, dy] from it for up and move, which share one
	 * branch; every other action returns null.
	 */
	private float[] handleMotionEvent(MotionEvent ev) {

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			last = new PointF(ev.getX(0), ev.getY(0));
			break;

		case MotionEvent.ACTION_UP:

		case MotionEvent.ACTION_MOVE:

			PointF curr = new PointF(ev.getX(0), ev.getY(0));

			float diffX = curr.x - last.x;
			float diffY = curr.y - last.y;
			float[] difference = new float[2];
			difference[0] = diffX;
			difference[1] = diffY;
			return difference;

		}
		return null;
	}

	/**
	 * If the current view is being zoomed or panned then disallow the ViewPager
	 * to intercept touch events.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The release is always passed on first, whatever branch follows.
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onTouchEvent(ev);
		}
		boolean isDispatchTouchEven = false;
		float[] difference = handleMotionEvent(ev);
		if (mCurrentView.pagerCanScroll()) {
			isDispatchTouchEven = super.onTouchEvent(ev);
		}

		else if (difference != null && mCurrentView.onRightSide && difference[0] < 0) {

			// For example, a down at x=300 and a move to x=250 give dx=-50, so an image at its
			// right edge lets the pager take the swipe.
			isDispatchTouchEven = super.onTouchEvent(ev);
		}

		else if (difference != null && mCurrentView.onLeftSide && difference[0] > 0) {

			isDispatchTouchEven = super.onTouchEvent(ev);
		}

		else if (difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {

			// A null difference, as on a down, passes through only when the image is at either
			// edge.
			isDispatchTouchEven = super.onTouchEvent(ev);
		}

		return isDispatchTouchEven;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onInterceptTouchEvent(ev);
		}
		float[] difference = handleMotionEvent(ev);
		boolean isIntercept=false;
		// Applies the same rules as onTouchEvent to decide whether the pager takes over the
		// gesture.
		if (mCurrentView.pagerCanScroll()) {
			isIntercept = super.onInterceptTouchEvent(ev);
		}

		else if (difference != null && mCurrentView.onRightSide && difference[0] < 0) {

			isIntercept = super.onInterceptTouchEvent(ev);
		}

		else if (difference != null && mCurrentView.onLeftSide && difference[0] > 0) {

			isIntercept = super.onInterceptTouchEvent(ev);
		}

		else if (difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {

			isIntercept = super.onInterceptTouchEvent(ev);
		}

		return isIntercept;
	}
}
