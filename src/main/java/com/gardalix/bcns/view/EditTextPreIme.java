/*
 * Makes the field drop focus when Back is released before the input method handles the key. The
 * normal pre-IME handling still runs afterwards.
 */
package com.gardalix.bcns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 在输入法之前处理返回键：收起输入法的同时让输入框失去焦点
 */
public class EditTextPreIme extends EditText {

	public EditTextPreIme(Context context) {
		super(context);
	}

	public EditTextPreIme(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Checking only ACTION_UP clears focus once per press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			clearFocus();
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
