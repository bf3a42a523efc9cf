/*
 * Declares an activity that adds nothing to BaseActivity; its onCreate only calls the parent's
 * onCreate.
 */
package com.eltalix.car.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.hanyousoft.hylibrary.baseui.BaseActivity;

public class PolicyActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
