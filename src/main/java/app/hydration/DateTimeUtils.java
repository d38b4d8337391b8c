/*
 * Static helpers that format millisecond timestamps as text in the default locale, and that build
 * or shift timestamps with Calendar in the default time zone. Most builders start from the current
 * moment and overwrite selected fields, so any field not overwritten keeps the current date's or
 * time's value. Each formatting call creates a new SimpleDateFormat.
 */
package app.hydration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static String formatDateTime(long time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * month is Calendar-style, with 0 for January; under the default lenient Calendar,
     * out-of-range values roll over, so month 12 becomes January of the next year.
     */
    public static String formatDateFields(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        try {
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DATE, dayOfMonth);
        } catch (Exception ignored) {

        }
        return formatDate(c.getTimeInMillis());
    }

    /**
     * Returns today's date at the given hour and minute with seconds and milliseconds zeroed; the
     * result may be earlier than now.
     */
    public static long todayAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 返回当前时间
     */
    public static long currentMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.getTimeInMillis();
    }

    /**
     * Keeps the time of day from the argument but moves it onto today's date, so a value at 23:00
     * several days ago becomes 23:00 today. Stored clock times are passed through here before they
     * are compared with now.
     */
    public static long toToday(long timeOfOtherDay) {
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTimeInMillis(timeOfOtherDay);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        
        dayCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        dayCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        dayCalendar.set(Calendar.DATE, calendar.get(Calendar.DATE));
        
        return dayCalendar.getTimeInMillis();
    }

    /**
     * 带上秒，毫秒置零
     */
    public static long todayAtWithSeconds(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 在给定时间上加1天
     */
    public static long addOneDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Adding to DAY_OF_YEAR rolls over month and year ends, so the last day of December moves
        // into January.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * 返回给定年份和月数占有的天数
     */
    public static int daysInMonth(int year, int month) {
        // months start from 0 - 11
        final int[] daysMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // This is the Gregorian leap rule, divisible by 4 but not by 100, or divisible by 400;
        // 2000 and 2024 give February 29 days, and 1900 gives 28.
        if ((year % 100 != 0 && year % 4 == 0)
                || year % 400 == 0) {
            daysMonth[1] = 29;
        }
        // month must be 0-11, otherwise an ArrayIndexOutOfBoundsException is thrown.
        return daysMonth[month];
    }

    /**
     * Only hour and minute are set on a current Calendar, so the output is just those two values
     * zero-padded; 7 and 5 give 07:05.
     */
    public static String formatHourMinute(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * A lenient Calendar wraps larger values, so hour 25 prints as 01.
     */
    public static String formatHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return new SimpleDateFormat("HH", Locale.getDefault()).format(calendar.getTime());
    }

    public static String formatMinute(int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, minute);
        return new SimpleDateFormat("mm", Locale.getDefault()).format(calendar.getTime());
    }
}
