package com.velmerex.app;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.junit.rules.ExternalResource;

/**
 * The app reads the wall clock, which Robolectric does not move. A test that needs a time of day
 * makes the default time zone read it now ({@link #at}); the rule puts the zone back afterwards.
 */
public class TestClock extends ExternalResource {

    private TimeZone saved;

    @Override
    protected void before() {
        saved = TimeZone.getDefault();
    }

    @Override
    protected void after() {
        TimeZone.setDefault(saved);
    }

    /** Makes the local time now read hour:minute (seconds as the wall clock has them). */
    public void at(int hour, int minute) {
        long day = TimeUnit.DAYS.toMillis(1);
        long utcMinute = System.currentTimeMillis() % day / 60_000 * 60_000;
        long offset = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute) - utcMinute;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }
}
