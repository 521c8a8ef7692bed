/*
 * Follows the app from its launch: resolves the launcher activity through the package manager,
 * taps the fifth row, and checks the intent that started. It then builds Show from that same
 * intent and asserts its preview drawable and the two MyApplication counters.
 */
package com.valraria.carswallpapers2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensShowWithTappedWallpaper() throws Exception {
        // Resolving the launcher from the package's launch intent means the test runs whichever
        // activity the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valraria.carswallpapers2");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // MainActivity sets its ListView as the whole content view, so it is the first child of
        // android.R.id.content.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Position 4 is the fifth row, "m5"; a null view is enough because the listener reads only
        // the position.
        list.performItemClick(null, 4, 4);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Show.class.getName(), started.getComponent().getClassName());
        assertEquals("m5", started.getStringExtra("image_name"));
        Show show = Robolectric.buildActivity(Show.class, started).setup().get();
        ImageView preview = (ImageView) show.findViewById(R.id.imageView24);
        // The preview must come from the tapped name with "t" appended, here R.drawable.m5t.
        assertEquals(R.drawable.m5t, shadowOf(preview.getDrawable()).getCreatedFromResId());
        MyApplication app = (MyApplication) activity.getApplication();
        assertEquals(1, app.getSomeVariable());
        assertEquals(1, app.getSomeVariable2());
    }
}
