/*
 * Lays out a horizontal row of tab views and tracks which one is selected. Callers add
 * BottomNavigationBarItem entries with addItem and then call initialise, which inflates one child
 * per item in list order, so a child index and a list index name the same tab. A click goes to
 * onItemClick. Choosing a new tab first restores the old tab's normal icon and calls
 * onTabUnselected, then gives the new tab its selected icon and calls onTabSelected; clicking the
 * current tab calls onTabReselected. showDot and hideDot toggle the red_point view inside a tab.
 */
package com.eltalix.car.customview.navigationbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.car.R;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends LinearLayout {

    private LayoutInflater inflater;
	private List<BottomNavigationBarItem>mBottomNavigationItems;
    /**
     * Index shared by mBottomNavigationItems and the child views; initialise reads it to mark the
     * starting selection.
     */
    private int selectedPosition=0;
    private OnTabSelectedListener onTabSelectedListener;
    public BottomNavigationBar(Context context) {
        super(context);
        init();
    }
    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        inflater=LayoutInflater.from(getContext());
        setOrientation(HORIZONTAL);
        mBottomNavigationItems = new ArrayList<>();
    }

    public void setSelectedPosition(int selectedPosition){
        // Before any item is added, the index is only stored for initialise to use, and no
        // callback fires.
        if(mBottomNavigationItems.size()==0){
            this.selectedPosition=selectedPosition;
        }else {
            // After initialise this acts like a click on that tab and fires the listener. Between
            // addItem and initialise there are no children yet, so the call is ignored.
            if(selectedPosition<getChildCount()) {
                onItemClick(selectedPosition, getChildAt(selectedPosition));
            }
        }
    }

    /**
     * Returns this so additions can be chained; no view exists for the item until initialise.
     */
    public BottomNavigationBar addItem(BottomNavigationBarItem item) {
        mBottomNavigationItems.add(item);
        return this;
    }
    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener){
        this.onTabSelectedListener=onTabSelectedListener;
    }

    /**
     * Only adds child views and removes none.
     */
    public void initialise(){
        for (int i = 0; i < mBottomNavigationItems.size(); i++) {
            final int itemViewPosition=i;
            final BottomNavigationBarItem item = mBottomNavigationItems.get(i);
            // Inflating with this as parent, but without attaching, gives the item view layout
            // params from this layout; addView attaches it further down.
            final View itemView = inflater.inflate(R.layout.widget_bottom_navigation_bar_item, this, false);
            ImageView itemIcon = (ImageView) itemView.findViewById(R.id.navigation_item_icon);
            TextView itemName = (TextView) itemView.findViewById(R.id.navigation_item_name);
            itemName.setText(item.getName());
            itemView.setTag(itemViewPosition);
            // The starting tab is drawn selected here without calling the listener.
            if(itemViewPosition==selectedPosition){
                itemView.setSelected(true);
                itemIcon.setImageResource(item.getDrawableResourceSelected());
            }else {
                itemIcon.setImageResource(item.getDrawableResource());
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(itemViewPosition,itemView);
                }
            });
            addView(itemView);

        }
    }
	public void showDot(int position){
		// For an out-of-range position getChildAt returns null; the resulting exception is caught
		// and printed, so a bad position changes nothing.
		try {
			getChildAt(position).findViewById(R.id.red_point).setVisibility(View.VISIBLE);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void hideDot(int position){
		try {
			getChildAt(position).findViewById(R.id.red_point).setVisibility(View.GONE);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
    private void onItemClick(int position, View itemView) {
        //当前选中项目与之前选中项目不一样，则调用选择与未选择处理
        if(selectedPosition!=position){
            // Must run before selectedPosition changes, because unSelectLastItem finds the old tab
            // through it.
            unSelectLastItem();
            selectedPosition=position;
            selectItem(position,itemView);
        }else {
            //点击同一个底部按钮时，调用onTabReselected回调方法
            if(onTabSelectedListener!=null){
                onTabSelectedListener.onTabReselected(position);
            }
        }
    }
    /**
     * Marks the view selected, swaps in the selected icon of the item at the same index, then
     * notifies the listener.
     */
    private void selectItem(int position,View itemView){
        itemView.setSelected(true);
        final BottomNavigationBarItem item = mBottomNavigationItems.get(position);
        ImageView itemIcon = (ImageView) itemView.findViewById(R.id.navigation_item_icon);
        itemIcon.setImageResource(item.getDrawableResourceSelected());
        if (onTabSelectedListener!=null){
            onTabSelectedListener.onTabSelected(position);
        }
    }
    /**
     * Restores the normal icon of the tab at selectedPosition and reports that index as
     * unselected.
     */
    private void unSelectLastItem(){
        final BottomNavigationBarItem item = mBottomNavigationItems.get(selectedPosition);
        View itemView = getChildAt(selectedPosition);
        itemView.setSelected(false);
        ImageView itemIcon = (ImageView) itemView.findViewById(R.id.navigation_item_icon);
        itemIcon.setImageResource(item.getDrawableResource());
        if (onTabSelectedListener!=null){
            onTabSelectedListener.onTabUnselected(selectedPosition);
        }
    }


}
