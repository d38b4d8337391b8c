/*
 * Tests the exit screen that Back on Main's first tab opens. backFromMain runs Main, presses Back,
 * checks that Main finishes and starts ExitActivity, then builds that screen from the started
 * intent. Without ad fill, the exit screen ignores Back and finishes on its own after a delay,
 * starting nothing. With AdFill.fill set, it shows the exit interstitial and finishes once it is
 * resumed.
 */
package com.velmerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import app.hydration.AdFill;
import app.hydration.AdLoader;
import app.hydration.AdManager;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Presses Back on Main's first tab and starts the exit screen that Main opens. */
    private ActivityController<ExitActivity> backFromMain(ActivityController<MainActivity> main) {
        // One second lets Main finish its start-up work before Back is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        // Main is taken through the rest of its lifecycle, as Android does for a finishing
        // activity, before the exit screen is built.
        main.pause().stop().destroy();
        return Robolectric.buildActivity(ExitActivity.class, next).setup();
    }

    @Test
    public void backFromHomeReachesExitScreenWhichSwallowsBackAndCloses() {
        ActivityController<ExitActivity> exit = backFromMain(Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup());

        exit.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is swallowed: the exit screen is still open.
        assertFalse(exit.get().isFinishing());

        // After two seconds the screen closes itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(exit.get().isFinishing());
        // Closing starts no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void exitScreenShowsReadyInterstitialAndClosesWhenBackInFront() throws Exception {
        // Turns on ad fill, so the loader holds the exit interstitial once Main has run.
        AdFill.fill = true;
        AdLoader ads = AdManager.getInstance().get(AdLoader.class);
        ActivityController<ExitActivity> exit = backFromMain(Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup());
        assertTrue(ads.hasAd("interstitial_exit"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After two seconds the ad is gone from the loader, taken to be shown.
        assertFalse(ads.hasAd("interstitial_exit"));
        // The exit screen stays open while the interstitial is up.
        assertFalse(exit.get().isFinishing());

        // The interstitial covers the screen and, once closed, brings it back in front.
        exit.pause().resume();
        assertTrue(exit.get().isFinishing());
    }
}
