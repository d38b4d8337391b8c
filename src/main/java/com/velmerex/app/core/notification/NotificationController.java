/*
 * Declares the hydration notification contract: cancel the reminder and the alert, build or post
 * the ongoing bar, and start or stop the service that keeps it shown.
 */
package com.velmerex.app.core.notification;

import app.hydration.PrefsBase;

import android.app.Notification;

public interface NotificationController extends PrefsBase {

    /** 取消间隔提醒通知 */
    void cancelReminder();

    /** 显示下次饮水的通知（常驻通知，类似于天气通知） */
    void showOngoingNotification();

    void cancelAlert();

    /** 开始通知栏服务 */
    void startOngoingService();

    Notification buildOngoingNotification(Long reminderTime);




    /** 结束通知栏服务 */
    void stopOngoingService();

}
