/*
 * Draws a vertical column of index strings and reports the one under the user's finger. The column
 * is laid out on a fixed grid of 26 rows of height/26 and centered as a block. dispatchTouchEvent
 * reverses the same arithmetic to turn a y position into an index. It updates choose, notifies the
 * listener and shows the optional TextView. Releasing clears all of that.
 */
package com.eltalix.car.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hanyousoft.hylibrary.util.Utils;

import java.util.ArrayList;

public class SideBar extends View {

    private Context mContext;
    // 触摸事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 索引字符
    public ArrayList<String> indexChars = new ArrayList<String>();
    /**
     * Index of the highlighted entry, or -1 when nothing is touched; onDraw colors it and
     * dispatchTouchEvent compares against it.
     */
    private int choose = -1;// 选中
    private Paint paint = new Paint();

    private TextView mTextDialog;

    /**
     * Replaces the contents in place, so the single "" added by the constructors is dropped.
     */
    public void setIndexChar(ArrayList<String> indexArray) {
        indexChars.clear();
        indexChars.addAll(indexArray);
    }

    public void addIndexChar(String indexChar) {
        // Skips duplicates, so repeated calls never add a second row for the same string.
        if (!indexChars.contains(indexChar))
            indexChars.add(indexChar);
    }

    /**
     * 为SideBar设置显示字母的TextView
     * @param mTextDialog
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public SideBar(Context context) {
        super(context);
        mContext = context;
        // The list starts with one empty entry; the other two constructors do the same.
        indexChars.add("");
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        indexChars.add("");
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        indexChars.add("");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Rows are always height/26 tall, whatever the number of entries, so fewer entries leave
        // blank space above and below.
        int singleHeight = height / 26;// 获取每一个字母的高度.
        for (int i = 0; i < indexChars.size(); i++) {
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            // 12sp through Utils.sp2px; it is set for every entry because paint.reset below clears
            // it.
            paint.setTextSize(Utils.sp2px(mContext,12.0f));

            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(indexChars.get(i)) / 2;
            // Baseline of row i after an offset of (26 - n)/2 whole rows. With 6 entries and 20px
            // rows, entry 0 sits at 10*20 + 20 = 220.
            float yPos = ((26 - indexChars.size())/2)*singleHeight+singleHeight * i + singleHeight;
            canvas.drawText(indexChars.get(i), xPos, yPos, paint);
            // Clears the highlight color and fake bold so that only the chosen entry is styled.
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Reverses the layout above. With 6 entries and 20px rows, y = 250 → (250-200)/20 = 2.
        final int c = (int) ((y-(((26 - indexChars.size())/2)*(getHeight() / 26))) / (getHeight() / 26));
        switch (action) {
            // Release clears the selection and hides the text dialog. Moves and any other action
            // fall to the default branch.
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Reacts only when the finger enters a new row, so the listener fires once per row
                // change and not on every move event.
                if (oldChoose != c) {
                    if (c >= 0 && c < indexChars.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(indexChars
                                    .get(c));
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(indexChars.get(c));
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = c;
                        invalidate();
                    }
                }

                break;
        }
        // Consumes every event, so this view keeps receiving the whole gesture.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 接口
     *
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

}
