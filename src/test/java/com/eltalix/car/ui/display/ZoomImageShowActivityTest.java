/*
 * Checks that ZoomImageShowActivity opens on the picture chosen by pic_cur and that its save
 * button writes a copy of the page currently shown. Two one-byte files in the cache dir stand as
 * the pictures, and the pager's page is switched between saves. saveShown empties the pictures
 * directory before each tap, so the single file found afterwards is the new save. Its length of
 * one byte shows that the copy is complete.
 */
package com.eltalix.car.ui.display;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.eltalix.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZoomImageShowActivityTest {

    @Test
    public void opensAtTheChosenPictureAndSavesThePictureShown() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File first = new File(dir, "first.png");
        File second = new File(dir, "second.png");
        // Each file is a single byte, and the wait below treats a one-byte output as a finished
        // copy.
        Files.write(first.toPath(), new byte[]{1});
        Files.write(second.toPath(), new byte[]{2});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomImageShowActivity.class)
                .putStringArrayListExtra("pic_array", new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())))
                .putExtra("pic_cur", 1);
        ZoomImageShowActivity activity = Robolectric.buildActivity(ZoomImageShowActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // pic_cur 1 makes the second path the starting page.
        assertEquals(1, pager.getCurrentItem());

        // Only the suffix is checked, since the saved name carries a varying prefix before the
        // underscore and the source name.
        assertTrue(saveShown(activity).endsWith("_second.png"));
        pager.setCurrentItem(0);
        assertTrue(saveShown(activity).endsWith("_first.png"));
    }

    /** Taps save and returns the name of the file it wrote. */
    private String saveShown(ZoomImageShowActivity activity) throws Exception {
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // listFiles returns null when the directory is missing, so the clean-up is skipped then.
        File[] old = pictures.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        activity.findViewById(R.id.download_btn).performClick();
        // The poll insists on exactly one file of one byte, so a file still empty mid-write is not
        // accepted.
        waitFor(() -> {
            File[] saved = pictures.listFiles();
            return saved != null && saved.length == 1 && saved[0].length() == 1;
        });
        return pictures.listFiles()[0].getName();
    }
}
