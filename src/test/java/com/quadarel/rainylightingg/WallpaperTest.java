/*
 * Robolectric tests that build the settings activity and the wallpaper engine in one app. They
 * check that choices land in the service's preference file, that back navigation finishes the
 * activity, and that frame scheduling follows the fps setting and visibility. nextFrameIn measures
 * the delay the engine posted by reading the main looper's next scheduled task.
 */
package com.quadarel.rainylightingg;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final ActivityController<LWPServiceSettings> controller = Robolectric.buildActivity(LWPServiceSettings.class).setup();
    private final LWPServiceSettings screen = controller.get();

    private ListPreference list(String key) {
        return (ListPreference) screen.findPreference(key);
    }

    /**
     * The tests treat a negative result as meaning that no frame is queued.
     */
    private static long nextFrameIn() {
        return shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void settingsStoreChoicesInTheServiceFile() {
        assertEquals(2, screen.getListView().getCount());
        assertEquals("20 fps", list("fps").getEntry());
        assertEquals("Stretch", list("size").getEntry());
        list("size").setValue("fit");
        assertEquals("fit", screen.getSharedPreferences(LWPService.SHARED_PREFS_NAME, 0).getString("size", ""));
    }

    @Test
    public void backPressesFinishTheSettings() {
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        var other = Robolectric.buildActivity(LWPServiceSettings.class).setup().get();
        other.goBackWithoutAd();
        assertTrue(other.isFinishing());
    }

    @Test
    public void engineDrawsAtTheChosenRateOnlyWhileVisible() {
        var engine = Robolectric.setupService(LWPService.class).onCreateEngine();
        engine.onVisibilityChanged(true);
        // The default "20" fps gives a delay of 1000 / 20 = 50 ms.
        assertEquals(50, nextFrameIn());
        list("fps").setValue("10");
        // idle delivers the preference change, then runToNextTask fires the pending frame, which
        // reposts itself with the new 100 ms delay.
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).runToNextTask();
        assertEquals(100, nextFrameIn());
        engine.onVisibilityChanged(false);
        assertTrue(nextFrameIn() < 0);
        engine.onVisibilityChanged(true);
        // onDestroy cancels the loop restarted on the line above.
        engine.onDestroy();
        assertTrue(nextFrameIn() < 0);
    }
}
