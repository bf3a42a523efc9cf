package com.eltalix.car.ui;

import com.hanyousoft.hylibrary.baseui.BaseActivity;

/**
 * The start screen that follows the agreement.
 */
public class WelcomeActivity extends BaseActivity {
}
