/*
 * Drives Show through Robolectric: opening it by wallpaper name, tapping to set the wallpaper, and
 * cycling its lifecycle. A custom WallpaperManager shadow captures the bitmap Show sets. The MoPub
 * stubs' log lines are counted to see when ads load, show and are destroyed. Each test gets its
 * activity from open, which puts the name under "image_name" and runs the activity through setup
 * to the resumed state.
 */
package com.valraria.carswallpapers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShowTest.CopyingWallpaperManager.class)
public class ShowTest {

    /** Keeps a copy of the bitmap that was set, since Show recycles it right after. */
    @Implements(WallpaperManager.class)
    public static class CopyingWallpaperManager extends ShadowWallpaperManager {
        /**
         * Static so the test can read it after the click handler has returned; it holds the last
         * bitmap set.
         */
        static Bitmap set;

        @Implementation
        @Override
        protected int setBitmap(Bitmap image, Rect visibleCropHint, boolean allowBackup, int which) {
            set = image.copy(Bitmap.Config.ARGB_8888, false);
            return super.setBitmap(image, visibleCropHint, allowBackup, which);
        }
    }

    private static ActivityController<Show> open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Show.class).putExtra("image_name", name);
        return Robolectric.buildActivity(Show.class, intent).setup();
    }

    /**
     * Each item is followed by ';', so the whole order can be compared as one string.
     */
    private static String labels(Spinner spinner) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            labels.append(spinner.getItemAtPosition(i)).append(';');
        }
        return labels.toString();
    }

    @Test
    public void showsPreviewSpinnersAndMenu() {
        Show show = open("m3").get();
        ImageView preview = (ImageView) show.findViewById(R.id.imageView24);
        assertEquals(R.drawable.m3t, shadowOf(preview.getDrawable()).getCreatedFromResId());
        assertEquals("Original;Grayscale;Sepia;", labels((Spinner) show.findViewById(R.id.spinner)));
        assertEquals("Auto fit;Auto fill;Width;Height;", labels((Spinner) show.findViewById(R.id.spinner2)));

        Toolbar toolbar = (Toolbar) show.findViewById(android.support.v7.appcompat.R.id.action_bar);
        MenuItem settings = toolbar.getMenu().findItem(R.id.action_settings);
        // Show must report the settings item as handled.
        assertTrue(show.onOptionsItemSelected(settings));

        // "m23" is one past the launcher's list, and Show must then leave the preview without a
        // drawable.
        Show unknown = open("m23").get();
        assertNull(((ImageView) unknown.findViewById(R.id.imageView24)).getDrawable());
    }

    @Test
    public void tapSetsRecolouredFittedWallpaper() {
        Show show = open("m7").get();
        ((Spinner) show.findViewById(R.id.spinner)).setSelection(1);
        ((Spinner) show.findViewById(R.id.spinner2)).setSelection(2);
        // Spinner positions 1 and 2 are Grayscale and Width, as the labels checked above show;
        // tapping imageView25 sets the wallpaper.
        show.findViewById(R.id.imageView25).performClick();

        Bitmap set = CopyingWallpaperManager.set;
        // The result matches the display size because the desired wallpaper size is 0 under
        // Robolectric.
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels, set.getWidth());
        assertEquals(Resources.getSystem().getDisplayMetrics().heightPixels, set.getHeight());
        int original = BitmapFactory.decodeResource(show.getResources(), R.drawable.m7).getPixel(0, 0);
        int centre = set.getPixel(set.getWidth() / 2, set.getHeight() / 2);
        assertNotEquals(original, centre);
        // Equal red, green and blue at the centre show that the grey filter ran before the image
        // was placed.
        assertEquals(Color.red(centre), Color.green(centre));
        assertEquals(Color.green(centre), Color.blue(centre));
        // Width fit of a landscape image on a portrait wallpaper leaves black bands above and below.
        assertEquals(Color.BLACK, set.getPixel(0, 0));
        // The toast confirms the set step completed.
        assertEquals("wallpaper have been set", ShadowToast.getTextOfLatestToast());
    }

    private static int logged(String message) {
        int count = 0;
        // Counts exact messages logged under the "MoPub" tag, the tag the ad stubs use.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MoPub")) {
            if (item.msg.equals(message)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void interstitialLoadsOnCreateAndOnceAMinute() {
        ActivityController<Show> controller = open("m1");
        assertEquals(1, logged("banner load banner-ad-unit"));
        // onCreate's load and the first resume's timer tick, each shown once loaded.
        assertEquals(2, logged("interstitial load interstitial-ad-unit"));
        assertEquals(2, logged("interstitial show interstitial-ad-unit"));

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // A 30-second pause followed by a resume and 61 more seconds must bring no load beyond the
        // first two.
        assertEquals(2, logged("interstitial load interstitial-ad-unit"));

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second pause and resume must bring a new load, and its show, within one second.
        assertEquals(3, logged("interstitial load interstitial-ad-unit"));
        assertEquals(3, logged("interstitial show interstitial-ad-unit"));

        controller.pause().stop().destroy();
        // Destroying the activity must destroy the banner exactly once.
        assertEquals(1, logged("banner destroy banner-ad-unit"));
    }
}
