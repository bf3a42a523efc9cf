package com.eltalix.car.ui.main;

import android.support.v4.app.Fragment;

/**
 * An empty page, the fallback of a pager whose tab has no screen of its own.
 */
public class TestFragment extends Fragment {
}
