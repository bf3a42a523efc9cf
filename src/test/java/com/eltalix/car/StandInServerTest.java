package com.eltalix.car;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.eltalix.car.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Runs each test against a fresh stand-in server, the app's API (car.api.url) pointed at it; tab() reaches MainActivity's tabs. */
public abstract class StandInServerTest {
    protected StubServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void startStandIn() throws Exception {
        server = StubServer.start();
        System.setProperty("car.api.url", server.url());
    }

    @After
    public void stopStandIn() {
        endMain();
        System.clearProperty("car.api.url");
        server.stop();
    }

    /** Starts the app's MainActivity, taps its tab-th tab and returns that tab's fragment. */
    protected <T extends Fragment> T tab(int tab, Class<T> type) {
        endMain(); // the tabs are single instances: one MainActivity at a time holds them
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clearNextStartedActivities(); // its location permission request
        main.get().navigationBar.getChildAt(tab).performClick();
        return shown(main.get().getSupportFragmentManager(), type);
    }

    /** The page of that type a pager's fragments show. */
    protected static <T extends Fragment> T shown(FragmentManager fragments, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment) && fragment.getUserVisibleHint()) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private void endMain() {
        if (main != null) main.pause().stop().destroy();
        main = null;
    }
}
