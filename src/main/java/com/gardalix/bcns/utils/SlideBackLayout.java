/*
 * Wraps an activity's content so that a rightward drag from the left edge moves a view with the
 * finger, and closes the activity when released far enough. attach2Activity must run before any
 * touch, because it sets the activity and the view that both touch methods use. Interception
 * claims a gesture only once it qualifies, and onTouchEvent then moves the view or settles it.
 */
package com.gardalix.bcns.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑返回：包住页面内容，从左边缘向右拖过三分之一宽度时关闭页面
 */
public class SlideBackLayout extends FrameLayout {
	private Activity activity;
	private View slideView;
	private final int edge;
	private final int touchSlop;
	private float downX;
	private boolean dragging;

	public SlideBackLayout(Context context) {
		super(context);
		// This is 24 dp in pixels. At density 2.0, a drag must start at x < 48.
		edge = (int) (24 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 把页面的内容移进本布局。slideView 为跟手移动的视图，null 时移动整个内容。
	 */
	public void attach2Activity(Activity activity, View slideView) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
		this.slideView = slideView != null ? slideView : content;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag must start near the edge and move right by more than the touch slop. Once
			// dragging is true, the rest of the gesture goes to onTouchEvent.
			if (downX < edge && ev.getX() - downX > touchSlop) {
				dragging = true;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = Math.max(0, ev.getX() - downX);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			slideView.setTranslationX(dx);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// This is integer division. A width of 1080 finishes the activity when dx > 360.
			if (dx > getWidth() / 3) {
				activity.finish();
			} else {
				slideView.setTranslationX(0);
			}
			return true;
		}
		return dragging;
	}
}
