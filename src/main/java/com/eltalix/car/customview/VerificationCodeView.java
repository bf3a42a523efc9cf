/*
 * Shows a row of single-character input boxes for typing a code and reports the joined code once
 * every box holds a character. The constructor reads the layout attributes, and initView builds
 * mEtNumber EditText children. Each box sends its text, key and focus events back to this view.
 * Typing in or focusing any box runs focus(), which moves focus to the first empty box or, when
 * none is empty, calls getResult to hand the string to OnCodeFinishListener. The delete key runs
 * backFocus, which clears the last filled box; endTime stops a second delete within 100 ms from
 * clearing another box.
 */
package com.eltalix.car.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.car.R;

import java.lang.reflect.Field;

/**
 * One instance is the watcher and listener for every box, so its callbacks cannot tell which box
 * fired and instead scan all children in order.
 */
public class VerificationCodeView extends LinearLayout implements TextWatcher,View.OnKeyListener,View.OnFocusChangeListener{
    private OnCodeFinishListener onCodeFinishListener;
	/**
	 * Time in milliseconds of the last clear done by backFocus. A delete arriving within 100 ms of
	 * it is ignored. onKey does not check the key action, so without this the down and up events
	 * of one press would clear two boxes.
	 */
	private long endTime=0;

	/**
	 * The constructor maps the integer attribute to values()[index], so the declaration order
	 * fixes what layout attribute values mean: 0 is NUMBER, 3 is TEXTPASSWORD, and an index past 3
	 * throws.
	 */
	public enum VCInputType {
		NUMBER, NUMBERPASSWORD, TEXT, TEXTPASSWORD
	};

	private Context mContext;

	//Default number of input boxes
	private int mEtNumber;

	//Default input type of input box
	private VCInputType mEtInputType;

	//Default width of input box
	private int mEtWidth;

	//Input color of text input box
	private int mEtTextColor;

	//Input font size of text input box, in pixels
	private float mEtTextSize;

	//Text input box background
	private int mEtTextBg;

	//Cursor style
	private int mCursorDrawable;


	public VerificationCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeView);
		// Without the attribute the view shows 4 boxes.
		mEtNumber = ta.getInteger(R.styleable.vericationCodeView_vcv_et_number, 4);
		int inputTypePos = ta.getInt(R.styleable.vericationCodeView_vcv_et_inputType, VCInputType.NUMBER.ordinal());
		mEtInputType = VCInputType.values()[inputTypePos];
		// Box side length in pixels, used for both width and height; the fallback of 120 is raw
		// pixels, not scaled by density.
		mEtWidth = ta.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_width, 120);
		mEtTextColor = ta.getColor(R.styleable.vericationCodeView_vcv_et_text_color, Color.BLACK);
		// In pixels; without the attribute, 16sp.
		mEtTextSize = ta.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				16, getResources().getDisplayMetrics()));

		mEtTextBg = ta.getResourceId(R.styleable.vericationCodeView_vcv_et_bg, R.drawable.et_login_code);
		mCursorDrawable = ta.getResourceId(R.styleable.vericationCodeView_vcv_et_cursor, R.drawable.et_cursor);

		// The typed array is released before initView because every value it held has already been
		// copied into fields.
		ta.recycle();
		initView();
	}

	public VerificationCodeView.OnCodeFinishListener getOnCodeFinishListener() {
		return onCodeFinishListener;
	}

	public void setOnCodeFinishListener(
			VerificationCodeView.OnCodeFinishListener onCodeFinishListener) {
		this.onCodeFinishListener = onCodeFinishListener;
	}

	public int getmEtNumber() {
		return mEtNumber;
	}

	/**
	 * Only stores the count; the boxes change only when initView runs again, as it does in
	 * setmEtWidth. The other setters here behave the same way, except setmEtWidth.
	 */
	public void setmEtNumber(int mEtNumber) {
		this.mEtNumber = mEtNumber;
	}

	public VCInputType getmEtInputType() {
		return mEtInputType;
	}

	public void setmEtInputType(VCInputType mEtInputType) {
		this.mEtInputType = mEtInputType;
	}

	public int getmEtWidth() {
		return mEtWidth;
	}

	public void setmEtWidth(int mEtWidth) {
		this.mEtWidth = mEtWidth;
		// Rebuilds every box from the current fields. This also applies any count, colour, size,
		// background, input type or cursor set earlier, and drops text already typed.
		initView();
	}

	public int getmEtTextColor() {
		return mEtTextColor;
	}

	public void setmEtTextColor(int mEtTextColor) {
		this.mEtTextColor = mEtTextColor;
	}

	public float getmEtTextSize() {
		return mEtTextSize;
	}

	public void setmEtTextSize(float mEtTextSize) {
		this.mEtTextSize = mEtTextSize;
	}

	public int getmEtTextBg() {
		return mEtTextBg;
	}

	public void setmEtTextBg(int mEtTextBg) {
		this.mEtTextBg = mEtTextBg;
	}

	public int getmCursorDrawable() {
		return mCursorDrawable;
	}

	public void setmCursorDrawable(int mCursorDrawable) {
		this.mCursorDrawable = mCursorDrawable;
	}

	//Creates one input box per code character and sets up each EditText in initEditText().
	@SuppressLint("ResourceAsColor")
	private void initView() {
		// Clearing first keeps a rebuild from appending a second row of boxes.
		removeAllViews();
		for (int i = 0; i < mEtNumber; i++) {
			EditText et = new EditText(mContext);
			initEditText(et, i);
			addView(et);
			if (i == 0) {
				et.setFocusable(true);
			}
		}
	}

	private void initEditText(EditText editText, int id) {
		// Each box is a mEtWidth square with 14 px on every side; with 4 boxes of 120 px the row
		// needs 4 × (120 + 28) = 592 px.
		LayoutParams lp = new LayoutParams(mEtWidth, mEtWidth);
		lp.bottomMargin = 14;
		lp.topMargin = 14;
		lp.leftMargin = 14;
		lp.rightMargin = 14;
		lp.gravity = Gravity.CENTER;
		editText.setLayoutParams(lp);
		editText.setGravity(Gravity.CENTER);
		editText.setId(id);
		editText.setCursorVisible(true);
		editText.setMaxEms(1);
		editText.setTextColor(mEtTextColor);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEtTextSize);
		editText.setMaxLines(1);
		// One character per box means each filled box adds exactly one character to the string
		// built in getResult.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
		switch (mEtInputType) {
			case NUMBER:
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;

			case NUMBERPASSWORD:
				editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				break;

			case TEXT:
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				break;

			case TEXTPASSWORD:
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				break;

			default:
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		editText.setPadding(0, 0, 0, 0);
		editText.setOnKeyListener(this);

		editText.setBackgroundResource(mEtTextBg);

		// Sets TextView's private cursor field by reflection; if the field is absent or access is
		// refused, the exception is dropped and the box keeps the platform cursor.
		try {
			Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
			f.setAccessible(true);
			f.set(editText, mCursorDrawable);
		} catch (Exception ignored) {
		}

		editText.addTextChangedListener(this);
		editText.setOnFocusChangeListener(this);
		editText.setOnKeyListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {



	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// A non-empty box means a character was just typed. Clearing a box in backFocus leaves it
		// empty, so that change does not move focus forward.
		if (s.length() != 0) {
			focus();
		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false lets the EditText still handle the key itself after backFocus has run.
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			backFocus();
		}
		return false;
    }

	@Override
	public void setEnabled(boolean enabled) {
		// Only the boxes are enabled or disabled; super is not called, so the layout's own enabled
		// flag stays as it was.
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			child.setEnabled(enabled);
		}
	}
	 /**
     * backspace key triggers backward movement of cursor
     */
    private void backFocus() {
		// Works from the last box backwards and clears the last filled one, whichever box has
		// focus. With boxes 1, 2, empty, empty, index 1 is cleared and focused; with all boxes
		// empty nothing happens.
		long ends=System.currentTimeMillis();
    	int count = mEtNumber;
    	EditText editText;
    	for(int i=count-1;i>=0;i--){
    		editText = (EditText) getChildAt(i);
    		// Both conditions must hold, and the time is measured from the previous clear, not
    		// from the previous key press.
    		if(editText.getText().length()>=1&&(ends-endTime)>100){
				editText.setText("");
				editText.setCursorVisible(true);
				editText.requestFocus();
				endTime=ends;
    			break;
    		}
    		
    	}  	
    }
 
    /**
     * After inputting a code, move the cursor to the next box
     */
    private void focus() {
    	// Scans from the first box: filled boxes lose their cursor and the first empty one gains
    	// focus. With 1, empty, 3, empty, focus lands on index 1 even though index 3 is also
    	// empty.
    	int count = getChildCount();
    	EditText editText,lastEditText;
    	for(int i=0;i<count;i++){
    		editText = (EditText) getChildAt(i);
    		if(editText.getText().length()<1){
    			editText.setCursorVisible(true);
    			editText.requestFocus();
    			return;
    		} else {
				editText.setCursorVisible(false);
			}
    	}
		// Reached only when no box is empty; the last box keeps focus and the code is reported.
		lastEditText = (EditText) getChildAt(mEtNumber-1);
		if (lastEditText.getText().length()>0){
			lastEditText.requestFocus();
			getResult();
		}
    }
 
    /**
     * Monitoring Focus Events
     */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus on any box sends the user straight to the first empty box, so boxes are
		// filled in order.
		if(hasFocus){
			focus();
		}
	}
 
    /**
     * Joins the text of all input boxes and passes it to the listener
     */
    private void getResult() {
    	// Appends box texts in child order; it runs only once every box is filled, so with one
    	// character per box the result has mEtNumber characters.
    	StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mEtNumber; i++) {
            sb.append(((EditText) getChildAt(i)).getText());
        }
        if (onCodeFinishListener!=null)
        	onCodeFinishListener.onComplete(sb.toString());

    }
 
    /**
     * Receives the complete code once every input box is filled
     */
    public interface OnCodeFinishListener {
        void onComplete(String result);
    }

}
