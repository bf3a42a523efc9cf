/*
 * Wraps both of ViewPager's touch entry points so that an IllegalArgumentException thrown while
 * handling a touch is caught, and the event is reported as not consumed.
 */
package com.eltalix.car.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages: a pinch inside a page can hand the pager a pointer index it no
 * longer has, which ViewPager throws on; such a touch is dropped instead.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as not consumed. Only IllegalArgumentException is
            // caught; other exceptions still propagate.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // With false here, the pager does not take the gesture from the page.
            return false;
        }
    }
}
