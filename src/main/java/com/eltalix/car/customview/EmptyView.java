/*
 * A placeholder overlay for lists, driven by one status value. setStatus shows or hides the
 * progress bar, image, text and button for that status. Each setter stores its value and then
 * calls setStatus again, so a change appears immediately. The single button calls onReloadListener
 * in the error state and the custom button listener otherwise.
 */
package com.eltalix.car.customview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltalix.car.R;

/**
 * 列表的空白页：状态0显示内容(本视图隐藏)，1无数据，2出错(可重新加载)，4加载中
 */
public class EmptyView extends FrameLayout {

    /**
     * Called only when the button is tapped while the status is 2.
     */
    public interface OnReloadListener {
        void onReload(View v);
    }

    private ProgressBar progressBar;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private Button btnEmpty;
    /**
     * Starts at 0, which setStatus(0) in the constructor turns into a hidden view.
     */
    private int status;
    private String emptyText;
    private String errorText;
    private String emptyBtnText;
    private View.OnClickListener emptyBtnListener;
    private OnReloadListener onReloadListener;

    /**
     * Delegates to the two-argument constructor, so both paths inflate the layout and set up the
     * button.
     */
    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true inflates the children directly into this FrameLayout. The findViewById
        // lookups below depend on that.
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        progressBar = findViewById(R.id.empty_progress);
        imgEmpty = findViewById(R.id.img_empty);
        txtEmpty = findViewById(R.id.txt_empty);
        btnEmpty = findViewById(R.id.btn_empty);
        // Default texts. They can be replaced later through setEmptyText and setErrorText.
        emptyText = context.getString(R.string.empty_view_no_data);
        errorText = context.getString(R.string.empty_view_error);
        btnEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at tap time, so one button serves both as reload in the error
                // state and as the custom action in the empty state.
                if (status == 2) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                } else if (emptyBtnListener != null) {
                    emptyBtnListener.onClick(v);
                }
            }
        });
        // Must run after the child lookups, because setStatus touches every child view.
        setStatus(0);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Applies the whole state at once. With status 2 the view is shown, the progress bar and image
     * are hidden, and errorText is shown with a reload button. A value such as 3 shows the view
     * with every child hidden.
     */
    public void setStatus(int status) {
        this.status = status;
        setVisibility(status == 0 ? GONE : VISIBLE);
        progressBar.setVisibility(status == 4 ? VISIBLE : GONE);
        txtEmpty.setVisibility(status == 1 || status == 2 ? VISIBLE : GONE);
        // The image appears only in the empty state, and only after setEmptyImage has supplied a
        // drawable.
        imgEmpty.setVisibility(status == 1 && imgEmpty.getDrawable() != null ? VISIBLE : GONE);
        // The text is set even when it is hidden, so it is already correct if the status changes
        // later.
        txtEmpty.setText(status == 2 ? errorText : emptyText);
        if (status == 2) {
            btnEmpty.setText(R.string.empty_view_reload);
            btnEmpty.setVisibility(VISIBLE);
        } else if (status == 1 && emptyBtnText != null) {
            btnEmpty.setText(emptyBtnText);
            btnEmpty.setVisibility(VISIBLE);
        } else {
            btnEmpty.setVisibility(GONE);
        }
    }

    /**
     * Re-applies the current status, so a new error text shows at once if the view is in the error
     * state.
     */
    public void setErrorText(String errorText) {
        this.errorText = errorText;
        setStatus(status);
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        setStatus(status);
    }

    public void setEmptyImage(@DrawableRes int resId) {
        imgEmpty.setImageResource(resId);
        setStatus(status);
    }

    public void setEmptyBtn(String text, View.OnClickListener listener) {
        emptyBtnText = text;
        emptyBtnListener = listener;
        setStatus(status);
    }

    /**
     * There is no need to refresh here, because the listener is read only when the button is
     * tapped.
     */
    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }
}
