/*
 * Shows the given paths in a pager titled "current/total" and removes the shown picture on delete.
 * Every exit goes through onBackPressed, which returns the remaining list. That includes the back
 * text, the system back key and deleting the last picture. A delete rebuilds the adapter over the
 * same list and keeps the position where possible.
 */
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lcw.library.imagepicker.R;
import com.lcw.library.imagepicker.adapter.ImageDelViewAdapter;

import java.util.ArrayList;

/**
 * Pages the chosen pictures ("DATA", starting at "imagePosition") and deletes the one shown; on
 * leaving it returns the pictures left as "selectItems".
 */
public class ImageDelActivity extends Activity {
    private ArrayList<String> paths;
    private ViewPager viewPager;
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_del);
        paths = getIntent().getStringArrayListExtra("DATA");
        // A missing extra becomes an empty list. The title then reads 1/0, and back returns an
        // empty list.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        txtTitle = findViewById(R.id.txt_title);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImageDelViewAdapter(this, paths));
        viewPager.setCurrentItem(getIntent().getIntExtra("imagePosition", 0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTitle();
            }
        });
        findViewById(R.id.txt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        refreshTitle();
    }

    private void deleteCurrent() {
        int position = viewPager.getCurrentItem();
        // The current item indexes the same list the adapter shows, so the removed path is the one
        // on screen.
        paths.remove(position);
        if (paths.isEmpty()) {
            onBackPressed();
            return;
        }
        // A new adapter makes the pager drop the deleted page.
        viewPager.setAdapter(new ImageDelViewAdapter(this, paths));
        // Keeps the index, which now shows the next picture. After deleting index 3 of 4, it moves
        // to index 2.
        viewPager.setCurrentItem(Math.min(position, paths.size() - 1));
        refreshTitle();
    }

    private void refreshTitle() {
        txtTitle.setText((viewPager.getCurrentItem() + 1) + "/" + paths.size());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        finish();
    }
}
