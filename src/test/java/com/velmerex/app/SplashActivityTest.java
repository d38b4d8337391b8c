/*
 * Tests Splash's routing. On a first start, Splash waits about 1.8 seconds, opens the guide and
 * finishes. On a later start, it opens Main after the same delay with "from" set to "icon" and
 * "intent_extra_scene" carried over as "scene". A launch from the bar or with the pull_breath
 * scene through the splash action opens Main at once, and nothing follows after the delay.
 */
package com.velmerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.velmerex.app.main.guide.guide.GuideActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsSplashThenGuide() {
        SplashActivity splash = launch(launcherIntent());
        // At 1700 ms the delay has not run out: nothing is started and Splash is still open.
        ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS);
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());

        // Another 100 ms, 1800 ms in all, starts the guide and finishes Splash.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void secondStartOpensMainWithTheLaunchScene() {
        // A full first start with its guide start thrown away makes the next launch a second
        // start.
        launch(launcherIntent());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        nextStarted();

        launch(launcherIntent().putExtra("intent_extra_scene", "report"));
        // Nothing starts before the splash delay.
        assertNull(nextStarted());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("icon", main.getStringExtra("from"));
        // Splash passes the scene from "intent_extra_scene" to Main as "scene".
        assertEquals("report", main.getStringExtra("scene"));
        assertNull(nextStarted());
    }

    @Test
    public void barAndPullBreathLaunchesGoStraightToMain() {
        Intent bar = new Intent(app, SplashActivity.class).putExtra("from", "bar")
                .putExtra("scene", "pull_drink").putExtra("auto_drink", true);
        // A bar launch finishes Splash during setup, with no delay, and copies its from, scene and
        // auto_drink extras to Main.
        assertTrue(launch(bar).isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("bar", main.getStringExtra("from"));
        assertEquals("pull_drink", main.getStringExtra("scene"));
        assertTrue(main.getBooleanExtra("auto_drink", false));

        Intent breath = new Intent(app.getPackageName() + ".action.splash")
                .setPackage(app.getPackageName()).putExtra("intent_extra_scene", "pull_breath");
        // The intent names only the action and package; the manifest's filter resolves it to
        // Splash.
        assertEquals(SplashActivity.class.getName(), breath.resolveActivity(app.getPackageManager()).getClassName());
        assertTrue(launch(breath).isFinishing());
        main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("pull_breath", main.getStringExtra("scene"));

        // Past the splash delay neither launch opens anything more, not even the guide.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(nextStarted());
    }
}
