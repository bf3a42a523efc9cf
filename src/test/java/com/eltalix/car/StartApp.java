/*
 * Starts real app screens against a local StubServer and saves each one as a PNG. Before each run
 * the server starts and the API URL points at it; afterwards the server stops. car walks through
 * the agreement, welcome and main screens in the order the app starts them, granting permissions
 * by hand. bcns shows a second main activity. Each screen is drawn only after the main looper has
 * idled for a while.
 */
package com.eltalix.car;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.eltalix.car.ui.MainActivity;
import com.eltalix.car.ui.WelcomeActivity;
import com.eltalix.car.ui.web.AgreementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start (README): runs the app under Robolectric against the stand-in server and writes a PNG
 * of each screen it reaches to target/. Not a test: its name keeps it out of `mvn test`; run it
 * with -Dtest=StartApp#car or -Dtest=StartApp#bcns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("car.api.url", server.url());
        // Java's standard proxy properties also send HTTP requests to the server's port, so
        // clients that honour them reach it whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's launcher, followed through WelcomeActivity to MainActivity and its five tabs. */
    @Test
    public void car() throws Exception {
        // visible() attaches the window so the decor view has a size. Without it, createBitmap
        // would fail on a zero width or height.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().visible().get();
        shot(agreement, "start-1-agreement");
        // The agree button's click starts WelcomeActivity. Robolectric only records that intent,
        // and the next build reads it from the shadow.
        agreement.findViewById(com.eltalix.car.R.id.agree).performClick();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(agreement).getNextStartedActivity()).setup().visible().get();
        shot(welcome, "start-2-welcome");
        // Grants whatever WelcomeActivity asked for, plus fine location, which MainActivity asks
        // for later. The result is then delivered by hand, because no permission dialog runs under
        // Robolectric.
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        welcome.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().visible().get();
        // Each tab is selected by position rather than by click. Each shot then idles, so every
        // tab's loads can finish before it is drawn.
        for (int tab = 0; tab < 5; tab++) {
            main.navigationBar.setSelectedPosition(tab);
            shot(main, "start-3-main-tab" + tab);
        }
    }

    /** The older version's hub. */
    @Test
    public void bcns() throws Exception {
        shot(Robolectric.buildActivity(com.gardalix.bcns.activity.MainActivity.class).setup().visible().get(),
                "start-bcns-main");
    }

    /** Lets the server's replies arrive for two seconds, then draws the activity's window to target/NAME.png. */
    private static void shot(Activity activity, String name) throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View view = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view: 720×1280 pixels for the configured 360×640 dp at
        // xhdpi, which is 2 pixels per dp.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream fails to open.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getName() + ": " + file.getAbsolutePath());
    }
}
