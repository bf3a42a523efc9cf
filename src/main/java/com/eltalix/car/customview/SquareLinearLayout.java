/*
 * A LinearLayout that measures its height with its width's spec; when the width is exact, the
 * result is square.
 */
package com.eltalix.car.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 用于创建一个长宽一样的布局
 */
public class SquareLinearLayout extends LinearLayout{
    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*
    *高度使用宽度的测量规格，使布局保持正方形
    * */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an exact 300px width also forces the height to exactly 300px. With a
        // wrap_content width, each side only shares the same upper limit.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
