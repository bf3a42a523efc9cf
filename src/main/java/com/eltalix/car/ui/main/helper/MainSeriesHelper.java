/*
 * Lays out car series as rows of three equal-width cells inside a given LinearLayout, showing each
 * series' name, starting price and logo, and reports taps to an OnSeriesClickListener.
 * setSeriesItems clears the container and rebuilds it, with addRow inflating each row and
 * inflateSeriesItem filling each cell. The last row is padded with hidden cells so that every cell
 * keeps the same width.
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
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;

import java.util.ArrayList;

public class MainSeriesHelper {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Cells per row, used both to count rows and to map a row and column to a list index.
     */
    private final int columnCounts = 3;
    private OnSeriesClickListener onSeriesClickListener;

    public MainSeriesHelper(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A null list leaves the container empty, since the views are removed before the check.
     */
    public void setSeriesItems(LinearLayout seriesContainer, ArrayList<SeriesBean> series) {
        seriesContainer.removeAllViews();
        if (series == null) {
            return;
        }

        // Rounds up: 7 series give 7 / 3 = 2, plus 1 for the remainder, so 3 rows; 6 give exactly
        // 2.
        int rowCounts = series.size() / columnCounts;
        if (series.size() % columnCounts != 0) {
            rowCounts++;
        }

        for (int i = 0; i < rowCounts && series.size() > i * columnCounts; i++) {
            addRow(seriesContainer, series, i);
        }
    }

    private void addDivider(LinearLayout seriesContainer) {
        View divider = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = Utils.dip2px(activity, 10);
        layoutParams.rightMargin = Utils.dip2px(activity, 10);

        divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorCommonDivider));
        divider.setLayoutParams(layoutParams);
        seriesContainer.addView(divider);
    }

    /**
     * Row index 1 takes series 3 to 5. With 4 series, positions 4 and 5 become blank cells so
     * series 3 keeps a third of the width.
     */
    private void addRow(LinearLayout seriesContainer, ArrayList<SeriesBean> series, int index) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_main_series_row, seriesContainer, false);
        seriesContainer.addView(linearLayout);
        for (int i = 0; i < columnCounts; i++) {
            if (index * columnCounts + i < series.size()) {
                linearLayout.addView(inflateSeriesItem(linearLayout, series.get(index * columnCounts + i)));
            } else {
                linearLayout.addView(inflateSeriesItem(linearLayout, null));
            }
        }
    }

    private View inflateSeriesItem(LinearLayout linearLayout, final SeriesBean seriesItem) {
        View item = inflater.inflate(R.layout.fragment_main_series_item, linearLayout, false);
        ImageView imgSeriesIcon = (ImageView) item.findViewById(R.id.img_series_icon);
        TextView txtSeriesTitle = (TextView) item.findViewById(R.id.txt_series_title);
        TextView txtSeriesPrice = (TextView) item.findViewById(R.id.txt_series_price);
        TextView txtGetPrice = (TextView) item.findViewById(R.id.txt_get_price);
        // Width 0 with weight 1 shares the row equally among the three cells.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        item.setLayoutParams(layoutParams);
        if (seriesItem != null) {
            txtSeriesTitle.setText(seriesItem.getSeriesName());
            // The minimum price is shown as returned, followed by the fixed 万起 suffix, with no
            // number formatting.
            txtSeriesPrice.setText(seriesItem.getMinPrice() + "万起");
            // The logo URL is built from the series id, and image_normal is the placeholder.
            ImageLoaderHelper.displayImage(WebUrl.getSeriesLogoUrl(seriesItem.getSeriesId()), imgSeriesIcon, R.mipmap.image_normal);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set after the rows are built.
                    if (onSeriesClickListener != null) {
                        onSeriesClickListener.onSeriesClick(seriesItem);
                    }
                }
            });
        } else {
            // Blank cells hide every text and the icon and get no click listener; they only hold
            // their share of the width.
            imgSeriesIcon.setVisibility(View.GONE);
            txtSeriesTitle.setVisibility(View.GONE);
            txtSeriesPrice.setVisibility(View.GONE);
            txtSeriesPrice.setVisibility(View.GONE);
            txtGetPrice.setVisibility(View.GONE);
        }
        return item;
    }

    public void setOnSeriesClickListener(OnSeriesClickListener onSeriesClickListener) {
        this.onSeriesClickListener = onSeriesClickListener;
    }

    public static interface OnSeriesClickListener {
        void onSeriesClick(SeriesBean series);
    }
}
