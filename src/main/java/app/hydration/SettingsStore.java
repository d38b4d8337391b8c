/*
 * Contract for the user's drinking settings: units, intake goal, body data, wake and sleep times,
 * reminder behaviour and the notification bar, plus registration of SettingsListener callbacks.
 * Times are millisecond timestamps, which the page presenter compares against now.
 */
package app.hydration;

public interface SettingsStore extends PrefsBase, ListenerSource<SettingsStore.SettingsListener> {

    void setMetricUnit(boolean isMetric);

    /**
     * True selects ml display and false selects fl oz in the page presenter.
     */
    boolean isMetricUnit();

    /**
     * 设置目标饮水
     *
     * @param intakeGoal 饮水目标
     */
    void setIntakeGoal(float intakeGoal, boolean isDefault);

    /**
     * 获取饮水目标
     *
     * @return 饮水目标毫升
     */
    float getIntakeGoal();

    /**
     * 获取推荐饮水量，根据性别和体重
     */
    float getRecommendedIntake();

    /**
     * 设置性别
     */
    void setGender(int gender, boolean shouldGenderReset);

    /**
     * 获取性别
     */
    int getGender();

    /**
     * 设置体重
     */
    void setWeight(float weight, boolean shouldReset);

    /**
     * 获取体重
     */
    float getWeight();

    /**
     * 设置起床时间
     */
    void setWakeupTime(long wakeupTime);

    /**
     * 获取起床时间
     */
    long getWakeupTime();

    /**
     * 设置睡眠时间
     */
    void setSleepTime(long sleepTime);

    /**
     * 获取睡眠时间
     */
    long getSleepTime();

    /**
     * 设置提醒时间间隔-分钟
     */
    void setReminderInterval(int intervalMinutes);

    /**
     * 获取时间提醒间隔
     */
    long getReminderInterval();

    /**
     * 设置提醒模式
     */
    void setReminderMode(int mode);

    /**
     * 获取提醒模式
     */
    int getReminderMode();
    
    /**
     * 是否开启后续提醒
     */
    void setFurtherReminder(boolean show);

    /**
     * 是否开启后续提醒
     */
    boolean isFurtherReminder();

    /**
     * 设置显示后续提醒时间
     */
    void setFurtherReminderDialogTime(long showTime);

    /**
     * 获取显示后续提醒时间
     */
    long getFurtherReminderDialogTime();

    /**
     * 显示或关闭常驻通知
     */
    void setNotificationBar(boolean show);

    /**
     * 是否显示常驻通知
     */
    boolean isNotificationBarShown();

    /**
     * Callbacks that the implementation fires after a setting is written; on weight and intake
     * changes the boolean carries the flag the caller passed to the setter.
     */
    interface SettingsListener {

        /**
         * Receives the new unit choice, with true meaning metric.
         */
        void onUnitChanged(boolean isMetric);

        /**
         * 当推荐饮水量因体重或性别改变时
         */
        void onWeightChanged(float oldRecommended, float newRecommended, boolean isUpdateTargetWater);

        /**
         * 当饮水目标改变时
         */
        void onIntakeChanged(float newIntakeGoal, boolean isUpdateTargetWater);

        /**
         * In the shared-preferences store this fires only when the value actually changes.
         */
        void onFurtherReminderChanged(boolean enable);
    }
}
