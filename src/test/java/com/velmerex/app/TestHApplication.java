package com.velmerex.app;

import app.hydration.AdFill;
import app.hydration.AdManager;
import app.hydration.ComponentRegistry;
import app.hydration.ServiceLocator;

/**
 * Robolectric starts this in place of HApplication (the Test prefix convention). Android starts
 * the app's process once; Robolectric builds a new application for each test in one process, so
 * the app's singletons from the previous test are dropped before HApplication.onCreate runs.
 */
public class TestHApplication extends HApplication {

    @Override
    public void onCreate() {
        try {
            for (Class<?> type : new Class<?>[]{ServiceLocator.class, ComponentRegistry.class, AdManager.class}) {
                java.lang.reflect.Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AdFill.fill = false;
        super.onCreate();
    }
}
