/*
 * Checks that the Application built from the manifest starts without errors. Stderr is swapped for
 * a buffer before any test runs. A stack trace printed while the Application starts would land in
 * that buffer, and the test then looks for frame lines there and for throwables in ShadowLog. It
 * also checks the launch count, the default cups and the registry entries that the reminder needs.
 */
package com.velmerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.hydration.ComponentRegistry;
import app.hydration.CupRepository;
import app.hydration.NotificationGate;
import app.hydration.SceneLauncher;
import app.hydration.SceneRepository;
import app.hydration.ServiceLocator;
import hydration.AppInfo;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** What the app prints to stderr (stack traces go there), caught before Robolectric starts it. */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static PrintStream stderr;

    @BeforeClass
    public static void catchStderr() {
        // Keeps the real stream so it can be put back after the class; the replacement flushes on
        // each write, so the buffer holds everything printed.
        stderr = System.err;
        System.setErr(new PrintStream(printed, true));
    }

    @AfterClass
    public static void restoreStderr() {
        // Puts stderr back so later test classes in the same run print normally.
        System.setErr(stderr);
    }

    @Test
    public void firstStartFromTheManifestRunsToTheEndPrintingNoException() {
        assertSame(RuntimeEnvironment.getApplication(), HApplication.getInstance());
        // Every line of a printed stack frame starts with a tab and "at ", so any such line fails
        // the test with the full text as its message.
        assertFalse(printed.toString(), printed.toString().contains("\tat "));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Every log entry must carry no throwable; the entry itself is the failure message.
            assertEquals(item.toString(), null, item.throwable);
        }
        // A first start counts one launch.
        assertEquals(1, AppInfo.getLaunchCount());
        // The first start fills the cup store with five cups.
        assertEquals(5, ServiceLocator.getInstance().get(CupRepository.class).getCups().size());
        // The scene store is the last step of onCreate; the registry's context makes the reminder parts.
        assertNotNull(ComponentRegistry.getInstance().get(SceneRepository.class).getStore());
        assertNotNull(ComponentRegistry.getInstance().get(NotificationGate.class));
        assertNotNull(ComponentRegistry.getInstance().get(SceneLauncher.class));
    }
}
