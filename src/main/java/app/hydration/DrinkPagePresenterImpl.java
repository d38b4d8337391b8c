/*
 * Drives the daily intake page: attachView decides whether to show today or yesterday, loadData
 * turns the chosen day's records into goal, total, progress, average and label text, and refresh
 * builds 24 hourly bars for that day. attachView must run first, because it fetches the settings
 * and record services and fixes the shown day. refresh draws from the records loaded by the last
 * loadData. The view is updated only while it is attached, and isLoading sends its result to the
 * registered ReminderStatusView listeners.
 */
package app.hydration;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.velmerex.app.core.data.RecordBean;
import com.velmerex.reminder.perfect.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DrinkPagePresenterImpl extends ListenerRegistry<ReminderStatusView> implements HydrationPresenter {

    private HydrationView drinkView;

    private SettingsStore settings;

    private HydrationStats recordRepository;

    private boolean metricUnit;
    /**
     * Indexed by Calendar.MONTH (0-11) for the tip text; monthNames supplies the full name for the
     * chart caption.
     */
    private String[] monthShortNames = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov",
        "Dec"};

    private String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August",
        "September", "October", "November", "December"};
    
    private int shownMonth;
    private int shownDay;
    // true 显示今日数据，false 显示昨日数据
    private boolean isTodayFlag = false;
    /**
     * Holds the records of the shown day from the last loadData; refresh draws bars only when this
     * list is non-empty.
     */
    private List<RecordBean> beans = new ArrayList<>();


    @Override
    public void attachView(HydrationView view) {
        drinkView = view;
        settings = ServiceLocator.getServices().get(SettingsStore.class);
        recordRepository = ServiceLocator.getServices().get(HydrationStats.class);
        metricUnit = settings.isMetricUnit();
        // 距睡觉时间不足10分钟或已过睡觉时间时显示今日数据
        isTodayFlag = settings.getSleepTime() - 10 * 60 * 1000 < DateTimeUtils.toToday(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        if(!isTodayFlag){
            c.add(Calendar.DATE, -1);
        }
        shownMonth = c.get(Calendar.MONTH);
        shownDay = c.get(Calendar.DATE);
        // Stores the shown day of month as text; hasData later compares it with today's day of
        // month.
        PreferenceManager.getDefaultSharedPreferences(ServiceLocator.getAppContext()).edit().
            putString("showDate", String.valueOf(shownDay)).apply();
        if (drinkView != null) {
            // The view is cast to Context to read the string resource, so any HydrationView passed
            // in must also be a Context.
            drinkView.showTip(String.format(((Context)drinkView).getString(R.string.time_title), monthShortNames[shownMonth], shownDay));
        }
    }

    @Override
    public boolean isActive() {
        return isTodayFlag;
    }

    @Override
    public void loadData() {

        // init goal
        float goal = settings.getIntakeGoal();
        // The goal is stored in ml and converted for imperial display; 2000 ml becomes
        // round(68.33) = 68 fl oz.
        int intGoal = Math.round(metricUnit ? goal : UnitConverter.mlToFlOz(goal));

        String unit = metricUnit ? "ml" : "fl oz";

        if (drinkView != null) {
            drinkView.showGoal(String.format("%s%s", intGoal, unit));
        }

        if(isTodayFlag) {
            beans = recordRepository.getTodayRecords();
        }else {
           beans = recordRepository.getYesterdayRecords();
        }

        // init total intake
        int total = 0;

        // Each record is rounded to a whole unit before it is added, so the total can differ
        // slightly from a rounded sum.
        if (beans != null && beans.size() > 0) {
            for (RecordBean bean : beans) {
                int intake = Math.round(metricUnit ? bean.getScaledValue() : UnitConverter.mlToFlOz(bean.getScaledValue()));
                total += intake;
            }
        }

        if (drinkView != null) {
            drinkView.showSubtitle(String.format("%s%s", total, unit));
            // This is the percentage of goal as a float, and the progress bar is capped at 100;
            // 2500 of a 2000 goal gives 125 and shows 100.
            float intRatio = total * 1.0f / intGoal * 1.0f * 100;
            drinkView.showProgress(intRatio >= 100 ? 100 : (int)intRatio);
            String title;

            // The title shows a random whole percentage inside the ratio's ten-point band, so 37
            // gives 30-40; from 90 up to just under 100 the band is 90-95, and at 100 or more it
            // is 95-100.
            if (intRatio < 10) {
                title = randomInRange(1,10) + "%";
            } else if (intRatio < 20) {
                title = randomInRange(10,20) + "%";
            } else if (intRatio < 30) {
                title = randomInRange(20,30) + "%";
            } else if (intRatio < 40) {
                title = randomInRange(30,40) + "%";
            } else if (intRatio < 50) {
                title = randomInRange(40,50) + "%";
            } else if (intRatio < 60) {
                title = randomInRange(50,60) + "%";
            } else if (intRatio < 70) {
                title = randomInRange(60,70) + "%";
            } else if (intRatio < 80) {
                title = randomInRange(70,80) + "%";
            } else if (intRatio < 90) {
                title = randomInRange(80,90) + "%";
            } else if (intRatio < 100) {
                title = randomInRange(90,95) + "%";
            } else {
                title = randomInRange(95,100) + "%";
            }
            drinkView.showTitle(title);
            // Loading stays on while the total is below the goal.
            drinkView.setLoading(total < intGoal);
        }
        // 起床到睡觉之间的分钟数
        int allMinutes = (int)((settings.getSleepTime() - settings.getWakeupTime()) / 1000 / 60);
        int averageTime = allMinutes;

        // The reminder interval in minutes is stretched by 30% and truncated, so 60 becomes 78.
        int stretchedInterval = (int)settings.getReminderInterval() / 1000 / 60;
        stretchedInterval = (int)(stretchedInterval * 1.3);

        int intake = 0;
        //总次数
        int count = beans == null ? 0 : beans.size();
        if (beans != null && count > 0) {
            // Integer division gives the minutes per drink and the amount per drink; 8 records
            // over 960 minutes give a gap of 120.
            averageTime = allMinutes / count;
            intake = total / count;
        }
        if (drinkView != null) {
            // The average amount per drink, in the display unit, picks the advice text: below 150,
            // 150 to 250, or above 250.
            if (intake < 150) {
                drinkView.showMessage(String.format(drinkView.resolveString(R.string.average_drink_num), intake, unit),
                    String.format(drinkView.resolveString(R.string.card2_subtitle2), unit));
            } else if (intake <= 250) {
                drinkView.showMessage(String.format(drinkView.resolveString(R.string.average_drink_num), intake, unit),
                    String.format(drinkView.resolveString(R.string.card2_subtitle1), unit));
            } else {
                drinkView.showMessage(String.format(drinkView.resolveString(R.string.average_drink_num), intake, unit),
                    String.format(drinkView.resolveString(R.string.card2_subtitle3), unit));
            }

            // A single record leaves averageTime equal to allMinutes, so it gets the same label as
            // no records. Otherwise a gap no longer than the stretched interval picks one label
            // and a longer gap the other; 120 > 78 picks card3_subtitle3.
            if (count != 0 && averageTime != allMinutes) {
                if (averageTime <= stretchedInterval) {
                    drinkView.showLabelAt(averageTime, String.format(drinkView.resolveString(R.string.card3_subtitle2)));
                } else {
                    drinkView.showLabelAt(averageTime, String.format(drinkView.resolveString(R.string.card3_subtitle3)));
                }
            } else {
                drinkView.showLabelAt(averageTime, String.format(drinkView.resolveString(R.string.card3_subtitle1)));
            }
        }
    }

    @Override
    public void refresh() {
        ArrayList<HourlyBarItem> data = new ArrayList<HourlyBarItem>();
        
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Setting year, month and date to their current values leaves the instant as it was; the
        // step below moves to yesterday when yesterday is shown.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE));
        if(!isTodayFlag){
            calendar.add(Calendar.DATE, -1);
        }
        // Minutes and smaller fields are zeroed so that each slot starts on the hour.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        
        if(beans != null && beans.size() > 0) {
            // Each pass sets hour i, reads the slot start, advances one hour for the end and asks
            // for the amount between the two; the next pass's set resets the hour, so only the
            // last end crosses into the next day.
            for (int i = 0; i < 24; i++) {
                HourlyBarItem item = new HourlyBarItem(); 
                calendar.set(Calendar.HOUR_OF_DAY, i);
                long start = calendar.getTimeInMillis();
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                long end = calendar.getTimeInMillis();
                float amount = recordRepository.getTotalBetween(start, end);
                String xValue = "";
                // Only hours 0, 11 and 23 get axis labels; the others stay empty.
                if (i == 0) {
                    xValue = "12AM";
                } else if (i == 11) {
                    xValue = "12PM";
                } else if (i == 23) {
                    xValue = "12AM";
                }
                item.setLabel(xValue);
                item.setAmount(metricUnit ? amount : UnitConverter.mlToFlOz(amount));
                data.add(item);
            }
        }
        String unit = metricUnit ? "ml" : "floz";
        // Builds a caption such as "March 5" from the day fixed in attachView.
        String currentTime = monthNames[shownMonth] + " " + shownDay;
        if (drinkView != null) {
            drinkView.showRecords(data, currentTime, unit);
        }
    }

    @Override
    public void onStart() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public boolean hasData() {

        // The empty default makes this false until attachView has stored a day.
        String storedDay = PreferenceManager.getDefaultSharedPreferences(ServiceLocator.getAppContext()).getString("showDate", "");

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int day = c.get(Calendar.DATE);
        // Only the day-of-month number is compared, and attachView stores yesterday's number when
        // it shows yesterday, so this is true once today's day has been stored.
        if (!TextUtils.isEmpty(storedDay) &&
            String.valueOf(day).equals(storedDay)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isLoading() {
        // The services are fetched here when missing, so this works even if attachView has not
        // run.
        if (null == recordRepository) {
            recordRepository = ServiceLocator.getServices().get(HydrationStats.class);
        }
        if (null == settings) {
            settings = ServiceLocator.getServices().get(SettingsStore.class);
        }
        List<RecordBean> yesterdayRecords = recordRepository.getYesterdayRecords();
        SettingsStore latestSettings = ServiceLocator.getServices().get(SettingsStore.class);
        // Reads 0 when no install time has been stored.
        long installTime = PreferenceManager.getDefaultSharedPreferences(ServiceLocator.getAppContext()).getLong("install_time", 0L);
        // 睡觉时间距安装时间超过6小时
        int flag = (latestSettings.getSleepTime() - installTime > 6 * 60 * 60 * 1000 ) ? 1 : 0;
        // 距今天睡觉时间不足10分钟或已过睡觉时间
        int currentFlag = ((settings.getSleepTime() - 600000)
            < (DateTimeUtils.toToday(System.currentTimeMillis())) ) ? 1 : 0;
        // True when yesterday has records, or when sleep time is near or past and lies more than 6
        // hours (21,600,000 ms) after install; listeners are notified before the value is
        // returned.
        final boolean isLoading = (yesterdayRecords != null && yesterdayRecords.size() > 0) || (currentFlag  == 1 && flag == 1);
        notifyListeners(reminderStatusView -> reminderStatusView.onReminderChanged(isLoading));
        return isLoading;
    }

    @Override
    public void release() {
        // Later calls skip view updates through their null checks, while the service references
        // stay set.
        this.drinkView = null;
    }

    /**
     * 在一个范围中获取一个随机的数，任一边界为负数时返回 -1
     */
    private int randomInRange(int smallest, int biggest) {
        if(smallest < 0 || biggest < 0){
            return -1;
        }
        // Reversed bounds are swapped, so (40, 30) behaves like (30, 40).
        if(smallest > biggest){
            int temp = smallest;
            smallest = biggest;
            biggest = temp;
        }
        int range = biggest - smallest;
        // Both ends are inclusive: for 30 and 40, Math.random()*11 truncates to 0-10, giving
        // 30-40.
        return (int)(Math.random()*(range+1)) + smallest;
    }
    
}
