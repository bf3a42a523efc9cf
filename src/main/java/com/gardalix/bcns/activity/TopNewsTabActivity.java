/*
 * Hosts five fragment pages in a ViewPager under a scrollable strip of tab labels, and keeps the
 * two in step. set(position) is the one place that styles the tabs. It colours the chosen label,
 * moves the underline drawable to its icon, makes only that label unclickable and selects the
 * page. Label taps, swipes through the page-change listener, and the optional from extra all go
 * through set. The fragment order in list fixes the page indices 0 to 4 that every switch here
 * relies on.
 */
package com.gardalix.bcns.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardalix.bcns.R;
import com.gardalix.bcns.adapter.TabFragmentPagerAdapter;
import com.gardalix.bcns.fragment.TopNews_Tabs_guide;
import com.gardalix.bcns.fragment.TopNews_Tabs_market;
import com.gardalix.bcns.fragment.TopNews_Tabs_newcar;
import com.gardalix.bcns.fragment.TopNews_Tabs_photos;
import com.gardalix.bcns.fragment.TopNews_Tabs_shijia;

import java.util.ArrayList;
import java.util.List;

public class TopNewsTabActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The iv_bottom_* icons carry the underline of the selected tab, and set leaves drawable on
     * exactly one of them.
     */
    private ImageView iv_newcar, img_back, iv_shijia, iv_market, iv_guide, iv_photo;
    private RelativeLayout clickable_region;
    private HorizontalScrollView hs_top;
    private TextView newcar, shijia, market, guide, photo;
    private ViewPager myViewPager;
    private List<Fragment> list;
    /**
     * Created in findViewById and added to list in processLogic, so findViewById has to run first
     * or list would hold nulls.
     */
    private Fragment newcarFragment, shijiaFragment, marketFragment, guideFragment, photoFragment;
    private TabFragmentPagerAdapter adapter;
    /**
     * Static, so every instance shares them; processLogic loads them from resources before its own
     * calls to set use them.
     */
    private static int baseColor, selectedColor;
    /**
     * A single underline drawable that set moves between the icons.
     */
    private Drawable drawable;


    @Override
    protected void showProgressDialog() {

    }

    @Override
    protected void closeProgressDialog() {

    }

    @Override
    protected void findViewById() {
        myViewPager = (ViewPager) this.findViewById(R.id.myViewPager);
        hs_top = (HorizontalScrollView) this.findViewById(R.id.hs_top);
        newcar = (TextView) this.findViewById(R.id.tv_tab_newcar);
        shijia = (TextView) this.findViewById(R.id.tv_tab_shijia);
        market = (TextView) this.findViewById(R.id.tv_tab_market);
        guide = (TextView) this.findViewById(R.id.tv_tab_guide);
        photo = (TextView) this.findViewById(R.id.tv_tab_photos);
        iv_newcar = (ImageView) findViewById(R.id.iv_bottom_newcar);
        iv_shijia = (ImageView) findViewById(R.id.iv_bottom_shijia);
        iv_market = (ImageView) findViewById(R.id.iv_bottom_market);
        iv_guide = (ImageView) findViewById(R.id.iv_bottom_guide);
        iv_photo = (ImageView) findViewById(R.id.iv_bottom_photo);
        img_back = (ImageView) this.findViewById(R.id.img_back);
        clickable_region = (RelativeLayout) findViewById(R.id.clickable_region);


        newcarFragment = new TopNews_Tabs_newcar();
        shijiaFragment = new TopNews_Tabs_shijia();
        marketFragment = new TopNews_Tabs_market();
        guideFragment = new TopNews_Tabs_guide();
        photoFragment = new TopNews_Tabs_photos();
        iv_shijia.setOnClickListener(this);
        iv_market.setOnClickListener(this);
        iv_guide.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        // Swipes reach set through this listener, so swiping and tapping give the same tab
        // styling.
        myViewPager.setOnPageChangeListener(new MyPagerChangeListener());

    }

    @Override
    protected void addActivity() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_newcar_header);
    }

    @Override
    protected void processLogic() {
        baseColor = ContextCompat.getColor(context, R.color.main_top_font_noselected);
        selectedColor = ContextCompat.getColor(context, R.color.main_top_font_selected);
        drawable = ContextCompat.getDrawable(context, R.drawable.header2_bottom);
        // Optional extra that names the tab to open; the switch below maps it to an index.
        String from = this.getIntent().getStringExtra("from");
        // The order here defines the page indices: 0 newcar, 1 shijia, 2 market, 3 guide, 4
        // photos. It has to match the cases in set, onClick, onPageSelected and the from switch.
        list = new ArrayList<>();
        list.add(newcarFragment);
        list.add(shijiaFragment);
        list.add(marketFragment);
        list.add(guideFragment);
        list.add(photoFragment);
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
        myViewPager.setAdapter(adapter);
        // Page 0 is shown first; with no from extra the method returns without calling set, so the
        // labels keep their styling from the layout.
        myViewPager.setCurrentItem(0);
        // A switch on a null String throws NullPointerException, so a missing extra has to return
        // before the switch.
        if (from == null) {
            return;
        }
        // A known name calls set with its index. For example, from "market" gives set(2): the
        // market label takes selectedColor and page 2 is shown. An unknown name matches no case
        // and the screen stays on page 0.
        switch (from) {
            case "newcar":
                TopNewsTabActivity.this.set(0);
                break;
            case "shijia":
                TopNewsTabActivity.this.set(1);
                break;
            case "market":
                TopNewsTabActivity.this.set(2);
                break;
            case "guide":
                TopNewsTabActivity.this.set(3);
                break;
            case "photos":
                TopNewsTabActivity.this.set(4);
                break;
        }
    }

    @Override
    protected void setListener() {
        newcar.setOnClickListener(this);
        shijia.setOnClickListener(this);
        market.setOnClickListener(this);
        guide.setOnClickListener(this);
        photo.setOnClickListener(this);
        img_back.setOnClickListener(this);
        clickable_region.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The back icon and the wider tap area both close the screen; each tab label selects
            // its page through set.
            case R.id.clickable_region:
            case R.id.img_back:
                this.finish();
                break;
            case R.id.tv_tab_photos:
                set(4);
                break;
            case R.id.tv_tab_newcar:
                set(0);
                break;
            case R.id.tv_tab_shijia:
                set(1);
                break;
            case R.id.tv_tab_market:
                set(2);
                break;
            case R.id.tv_tab_guide:
                set(3);
                break;
        }
    }

    /**
     * Applies the full selected state for a position from 0 to 4 and ignores any other value. Each
     * case sets all five labels and icons, so nothing from the previous selection remains. The
     * selected label is made unclickable, so tapping it again does nothing, and every other label
     * is enabled again.
     */
    void set(int position) {
        switch (position) {
            case 0:
                newcar.setTextColor(selectedColor);
                shijia.setTextColor(baseColor);
                market.setTextColor(baseColor);
                guide.setTextColor(baseColor);
                photo.setTextColor(baseColor);
                iv_newcar.setBackground(drawable);
                iv_shijia.setBackground(null);
                iv_market.setBackground(null);
                iv_guide.setBackground(null);
                iv_photo.setBackground(null);
                newcar.setClickable(false);
                shijia.setClickable(true);
                market.setClickable(true);
                guide.setClickable(true);
                photo.setClickable(true);
                // When the page actually changes, setCurrentItem raises onPageSelected, which
                // calls set again for the same position. That inner call asks for the page already
                // shown, so ViewPager raises nothing more and the calls stop.
                myViewPager.setCurrentItem(0);
                break;
            case 1:
                newcar.setTextColor(baseColor);
                shijia.setTextColor(selectedColor);
                market.setTextColor(baseColor);
                guide.setTextColor(baseColor);
                photo.setTextColor(baseColor);
                iv_newcar.setBackground(null);
                iv_shijia.setBackground(drawable);
                iv_market.setBackground(null);
                iv_guide.setBackground(null);
                iv_photo.setBackground(null);
                newcar.setClickable(true);
                shijia.setClickable(false);
                market.setClickable(true);
                guide.setClickable(true);
                photo.setClickable(true);
                myViewPager.setCurrentItem(1);
                // Only cases 1 and 4 scroll the strip; this one moves it 200 px back toward its
                // start.
                hs_top.scrollBy(-200, 0);
                break;
            case 2:
                newcar.setTextColor(baseColor);
                shijia.setTextColor(baseColor);
                market.setTextColor(selectedColor);
                guide.setTextColor(baseColor);
                photo.setTextColor(baseColor);
                iv_newcar.setBackground(null);
                iv_shijia.setBackground(null);
                iv_market.setBackground(drawable);
                iv_guide.setBackground(null);
                iv_photo.setBackground(null);
                newcar.setClickable(true);
                shijia.setClickable(true);
                market.setClickable(false);
                guide.setClickable(true);
                photo.setClickable(true);
                myViewPager.setCurrentItem(2);
                break;
            case 3:
                newcar.setTextColor(baseColor);
                shijia.setTextColor(baseColor);
                market.setTextColor(baseColor);
                guide.setTextColor(selectedColor);
                photo.setTextColor(baseColor);
                iv_newcar.setBackground(null);
                iv_shijia.setBackground(null);
                iv_market.setBackground(null);
                iv_guide.setBackground(drawable);
                iv_photo.setBackground(null);
                newcar.setClickable(true);
                shijia.setClickable(true);
                market.setClickable(true);
                guide.setClickable(false);
                photo.setClickable(true);
                myViewPager.setCurrentItem(3);
                break;
            case 4:
                newcar.setTextColor(baseColor);
                shijia.setTextColor(baseColor);
                market.setTextColor(baseColor);
                guide.setTextColor(baseColor);
                photo.setTextColor(selectedColor);
                iv_newcar.setBackground(null);
                iv_shijia.setBackground(null);
                iv_market.setBackground(null);
                iv_guide.setBackground(null);
                iv_photo.setBackground(drawable);
                newcar.setClickable(true);
                shijia.setClickable(true);
                market.setClickable(true);
                guide.setClickable(true);
                photo.setClickable(false);
                myViewPager.setCurrentItem(4);
                // Moves the strip 200 px toward its end. scrollBy is relative, so repeated
                // selections add up, and HorizontalScrollView clamps the result to its scroll
                // range.
                hs_top.scrollBy(200, 0);
                break;
        }
    }

    /**
     * Passes each selected page to set with the same index; the two scroll callbacks do nothing.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Called for swipes and for setCurrentItem calls that change the page; positions outside 0
         * to 4 match no case.
         */
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    TopNewsTabActivity.this.set(0);
                    break;
                case 1:
                    TopNewsTabActivity.this.set(1);
                    break;
                case 2:
                    TopNewsTabActivity.this.set(2);
                    break;
                case 3:
                    TopNewsTabActivity.this.set(3);
                    break;
                case 4:
                    TopNewsTabActivity.this.set(4);
                    break;
            }
        }
    }

}
