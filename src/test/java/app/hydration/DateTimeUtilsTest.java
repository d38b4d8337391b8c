package app.hydration;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import org.junit.Test;

public class DateTimeUtilsTest {

    @Test
    public void leapYearsFollowTheGregorianRule() {
        assertEquals(29, DateTimeUtils.daysInMonth(2024, 1));
        assertEquals(29, DateTimeUtils.daysInMonth(2000, 1));
        assertEquals(28, DateTimeUtils.daysInMonth(1900, 1));
        assertEquals(31, DateTimeUtils.daysInMonth(2023, 11));
    }

    @Test
    public void toTodayKeepsTheTimeOfDayAndTakesTodaysDate() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 23);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MILLISECOND, 0);
        assertEquals(DateTimeUtils.todayAt(23, 0), DateTimeUtils.toToday(yesterday.getTimeInMillis()));
    }

    @Test
    public void addOneDayRollsOverTheYearEnd() {
        Calendar c = Calendar.getInstance();
        c.set(2023, Calendar.DECEMBER, 31, 10, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        assertEquals("2024-01-01", DateTimeUtils.formatDate(DateTimeUtils.addOneDay(c.getTimeInMillis())));
    }
}
