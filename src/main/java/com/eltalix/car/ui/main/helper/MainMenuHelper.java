/*
 * Lays out main menu entries as rows of four equal-width cells inside a given LinearLayout and
 * reports taps to an OnMenuClickListener. setMenuItems rebuilds everything from scratch: it clears
 * the container, works out how many rows are needed and has addRow inflate each one, with
 * inflateMenuItem filling each cell. Each icon is either a local resource id or an image loaded
 * from a URL, depending on whether its value parses as an integer.
 */
package com.eltalix.car.ui.main.helper;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.MainMenuBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;

import java.util.ArrayList;

public class MainMenuHelper {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Cells per row, used both to count rows and to map a row and column to a list index.
     */
    private final int columnCounts = 4;
    private OnMenuClickListener onMenuClickListener;

    public MainMenuHelper(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A null list leaves the container empty, since the views are removed before the check.
     */
    public void setMenuItems(LinearLayout menuContainer, ArrayList<MainMenuBean> menuItems) {
        menuContainer.removeAllViews();
        if (menuItems == null) {
            return;
        }

        // Rounds up: 9 items give 9 / 4 = 2, plus 1 for the remainder, so 3 rows; 8 items give
        // exactly 2.
        int rowCounts = menuItems.size() / columnCounts;
        if (menuItems.size() % columnCounts != 0) {
            rowCounts++;
        }

        for (int i = 0; i < rowCounts && menuItems.size() > i * columnCounts; i++) {
            addRow(menuContainer, menuItems, i);
        }
    }

    private void addDivider(LinearLayout menuContainer) {
        View divider = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = Utils.dip2px(activity, 10);
        layoutParams.rightMargin = Utils.dip2px(activity, 10);

        divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorCommonDivider));
        divider.setLayoutParams(layoutParams);
        menuContainer.addView(divider);
    }

    /**
     * Row index 2 covers items 8 to 11. With 9 items, positions 9 to 11 get blank cells, so the
     * one filled cell keeps a quarter of the width.
     */
    private void addRow(LinearLayout menuContainer, ArrayList<MainMenuBean> menuItems, int index) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_main_menu_row, menuContainer, false);
        menuContainer.addView(linearLayout);
        for (int i = 0; i < columnCounts; i++) {
            if (index * columnCounts + i < menuItems.size()) {
                linearLayout.addView(inflateMenuItem(linearLayout, menuItems.get(index * columnCounts + i)));
            } else {
                linearLayout.addView(inflateMenuItem(linearLayout, null));
            }
        }
    }

    /**
     * Width 0 with weight 1 shares the row equally among the cells.
     */
    private View inflateMenuItem(LinearLayout linearLayout, final MainMenuBean menuEntity) {
        View item = inflater.inflate(R.layout.fragment_main_menu_item, linearLayout, false);
        ImageView imgMenuIcon = (ImageView) item.findViewById(R.id.img_menu_icon);
        TextView txtMenuTitle = (TextView) item.findViewById(R.id.txt_menu_title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        item.setLayoutParams(layoutParams);
        if (menuEntity != null) {
            txtMenuTitle.setText(menuEntity.getMenuName());
            // The icon value is first tried as a resource id. If parsing throws, it is loaded as
            // an image path through ImageLoaderHelper, with menu_normal as the placeholder.
            try {
                imgMenuIcon.setImageResource(Integer.parseInt(menuEntity.getFullMenuIcon()));
            } catch (Exception e) {
                ImageLoaderHelper.displayImage(WebUrl.getImgUrl(menuEntity.getFullMenuIcon()), imgMenuIcon, R.mipmap.menu_normal);
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setOnMenuClickListener may be called
                    // after the items are built.
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onMenuClick(menuEntity);
                    }
                }
            });
        } else {
            // Blank cells hide their icon and title and get no click listener; they only hold
            // their share of the width.
            imgMenuIcon.setVisibility(View.GONE);
            txtMenuTitle.setVisibility(View.GONE);
        }
        return item;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public static interface OnMenuClickListener {
        void onMenuClick(MainMenuBean menuEntity);
    }
}
