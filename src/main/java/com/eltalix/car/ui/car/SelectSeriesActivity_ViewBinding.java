/*
 * Fills SelectSeriesActivity's seven view fields from views found by id under source, after the
 * base class binds the top bar. They are the brand image and name, the brand and series lists with
 * their title views, and the series empty view. The constructors search the window's decor view by
 * default or an explicit root. unbind nulls the same seven before the base ones and throws if
 * called twice.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

/** Binds SelectSeriesActivity's views under source, after the top bar. */
public class SelectSeriesActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private SelectSeriesActivity target;

  @UiThread
  public SelectSeriesActivity_ViewBinding(SelectSeriesActivity target) {
    // Searching the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSeriesActivity_ViewBinding(final SelectSeriesActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type throws here, so the layout must hold all seven ids.
    target.imgCarBrand = Utils.findRequiredViewAsType(source, R.id.img_car_brand, "field 'imgCarBrand'", ImageView.class);
    target.txtCarBrand = Utils.findRequiredViewAsType(source, R.id.txt_car_brand, "field 'txtCarBrand'", TextView.class);
    target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
    // Field and id names differ: tvBrandItemTitle comes from brand_item_title, and
    // tvSeriesItemTitle from series_item_title.
    target.tvBrandItemTitle = Utils.findRequiredViewAsType(source, R.id.brand_item_title, "field 'tvBrandItemTitle'", TextView.class);
    target.rvSeries = Utils.findRequiredViewAsType(source, R.id.rv_series, "field 'rvSeries'", RecyclerView.class);
    target.tvSeriesItemTitle = Utils.findRequiredViewAsType(source, R.id.series_item_title, "field 'tvSeriesItemTitle'", TextView.class);
    target.seriesEmptyView = Utils.findRequiredViewAsType(source, R.id.series_empty_view, "field 'seriesEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    SelectSeriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCarBrand = null;
    target.txtCarBrand = null;
    target.rvBrand = null;
    target.tvBrandItemTitle = null;
    target.rvSeries = null;
    target.tvSeriesItemTitle = null;
    target.seriesEmptyView = null;

    // The base class clears its own fields last, after this class's.
    super.unbind();
  }
}
