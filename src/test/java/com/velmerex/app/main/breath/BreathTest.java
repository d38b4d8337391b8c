/*
 * Drives the breathing screens under Robolectric, with frames and looper time moving together. A
 * session starts only once the sound pool reports the bo sample loaded, so each test calls
 * soundsLoaded before any time passes. After that, advance moves the main looper in 100 ms steps.
 * Counted from the load, the tests rely on this timeline: a 3-second countdown, Breathe in at 3 s,
 * Breathe out at 7 s, Well done! at 27 s and the completion dialog at 28 s.
 */
package com.velmerex.app.main.breath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;
import com.velmerex.app.MainActivity;
import com.velmerex.reminder.perfect.R;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BreathTest {

    /** Frames come as the clock moves, as on a device; else the pulse animation runs the clock on. */
    @Before
    public void framesAtFrameRate() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void breathIconRunsSessionToCompletionDialogThatClosesScreen() {
        // The breath icon on home starts BreathingActivity directly. startNext takes that intent
        // from the application's started-activity queue.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.iv_breath_entry).performClick();
        BreathingActivity activity = startNext(BreathingActivity.class).setup().get();
        ShadowSoundPool sounds = soundsLoaded(activity);
        // The countdown's first sound plays as soon as the load is reported.
        assertTrue(sounds.wasResourcePlayed(R.raw.three));

        advance(3);
        assertEquals("Breathe in", text(activity, R.id.tv_breathing_step));
        assertTrue(sounds.wasResourcePlayed(R.raw.two) && sounds.wasResourcePlayed(R.raw.one) && sounds.wasResourcePlayed(R.raw.go));
        // The bo sound belongs to the breathe-out step: it has not played at Breathe in, and it
        // has played by Breathe out.
        assertFalse(sounds.wasResourcePlayed(R.raw.bo));
        advance(4);
        assertEquals("Breathe out", text(activity, R.id.tv_breathing_step));
        assertTrue(sounds.wasResourcePlayed(R.raw.bo));
        // The session timer counts from the first breath, so 7 s after the load it reads 00:04.
        assertEquals("00:04", text(activity, R.id.tv_breathing_time));
        advance(20);
        assertEquals("Well done!", text(activity, R.id.tv_breathing_step));
        advance(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BreathCompleteDialog && dialog.isShowing());
        assertEquals(activity.getString(R.string.breath_complete_dialog_msg), text(dialog.findViewById(R.id.tv_dialog_msg)));

        // Confirming the dialog both closes it and finishes the breathing screen.
        dialog.findViewById(R.id.btn_i_know).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void completionDialogClosesWhenScreenIsDestroyed() {
        ActivityController<BreathingActivity> controller = Robolectric.buildActivity(BreathingActivity.class).setup();
        soundsLoaded(controller.get());
        advance(28);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Taking the activity through destroy while the dialog is up dismisses the dialog.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pullBreathSceneOpensBreathing() {
        // A scene extra of pull_breath on MainActivity's intent leads straight to breathing.
        // startNext fails if any other activity was started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("scene", "pull_breath");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        startNext(BreathingActivity.class);
    }

    @Test
    public void pauseStopsCountdownUntilResumed() {
        BreathingActivity activity = Robolectric.buildActivity(BreathingActivity.class).setup().get();
        soundsLoaded(activity);
        advance(1);
        // One second into the countdown from 3, the display shows 2.
        assertEquals("2", text(activity, R.id.tv_breathing_count_down));

        View pause = activity.findViewById(R.id.iv_pause);
        pause.performClick();
        // Ten paused seconds leave the count at 2. After the second tap it carries on from 2
        // rather than starting over.
        advance(10);
        assertEquals("2", text(activity, R.id.tv_breathing_count_down));

        pause.performClick();
        advance(1);
        assertEquals("1", text(activity, R.id.tv_breathing_count_down));
        // By the time 1 shows, the pause button is already hidden.
        assertEquals(View.GONE, pause.getVisibility());
        advance(1);
        assertEquals("Breathe in", text(activity, R.id.tv_breathing_step));
    }

    @Test
    public void leavingPausesCountdownAndEndsLaterSession() {
        ActivityController<BreathingActivity> controller = Robolectric.buildActivity(BreathingActivity.class).setup();
        BreathingActivity activity = controller.get();
        soundsLoaded(activity);
        // Leaving during the countdown only holds it. Five seconds later the screen is still open
        // and still shows 3, so no tick ran.
        controller.pause().stop();
        advance(5);
        assertFalse(activity.isFinishing());
        assertEquals("3", text(activity, R.id.tv_breathing_count_down));

        // After returning, the pause button is tapped and two more seconds pass. This time leaving
        // finishes the screen instead of holding it.
        controller.restart().resume();
        activity.findViewById(R.id.iv_pause).performClick();
        advance(2);
        controller.pause();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backEndsSessionUntilItHasFinished() {
        BreathingActivity activity = Robolectric.buildActivity(BreathingActivity.class).setup().get();
        soundsLoaded(activity);
        advance(5);
        // Five seconds in, the back arrow ends the session at once.
        activity.findViewById(R.id.iv_title_left_back).performClick();
        assertTrue(activity.isFinishing());

        BreathingActivity finished = Robolectric.buildActivity(BreathingActivity.class).setup().get();
        soundsLoaded(finished);
        advance(27);
        // At 27 s the session has already shown Well done!, so back is ignored and the dialog
        // still appears a second later.
        finished.onBackPressed();
        assertFalse(finished.isFinishing());
        advance(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void introStartButtonOpensBreathing() {
        BreathActivity activity = Robolectric.buildActivity(BreathActivity.class).setup().get();
        assertEquals("Deep breathing", text(activity, R.id.tv_title));
        activity.findViewById(R.id.btn_start).performClick();
        startNext(BreathingActivity.class);

        activity.findViewById(R.id.iv_title_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reminderSettingsOpenWithTheirLayout() {
        BreathSettingActivity activity = Robolectric.buildActivity(BreathSettingActivity.class).setup().get();
        assertEquals("Breathing reminders", text(activity, R.id.tv_title));
        activity.findViewById(R.id.iv_title_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Pops the next activity intent from the application's queue, checks its class, and returns a
     * controller that has not been started. The caller chooses whether to run its lifecycle;
     * pullBreathSceneOpensBreathing never does.
     */
    private static <T extends Activity> ActivityController<T> startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next);
    }

    /** The device reports the bell sample loaded, which starts the countdown. */
    private static ShadowSoundPool soundsLoaded(BreathingActivity activity) {
        // Reads the pool from the activity's private soundPool field by reflection, then reports
        // the bo resource as loaded, which triggers the activity's load handling.
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
        sounds.notifyResourceLoaded(R.raw.bo, true);
        return sounds;
    }

    /** Moves the clock on in steps shorter than the session's 1-second ticks. */
    private static void advance(int seconds) {
        // For example, advance(3) makes 30 idles of 100 ms each.
        for (int step = 0; step < seconds * 10; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
