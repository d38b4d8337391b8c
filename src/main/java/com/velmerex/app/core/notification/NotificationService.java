/*
 * Holds the ongoing bar in the foreground as id 21, the id NotificationHelper posts and cancels.
 * Each start rebuilds the notification through the located NotificationController with the next
 * reminder time, so starting again refreshes its numbers, and a null notification stops the
 * service instead. Leaving the foreground on destroy also removes the bar.
 */
package com.velmerex.app.core.notification;

import app.hydration.ComponentRegistry;
import app.hydration.SceneRepository;
import app.hydration.ServiceLocator;
import app.hydration.TimeUtils;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 通知栏常驻显示
 */

public class NotificationService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // The first start runs both onCreate and onStartCommand, so the notification is built
        // twice. Calling startForeground here already meets the deadline set by
        // startForegroundService.
        try {
            NotificationController controller = ServiceLocator.getInstance().get(NotificationController.class);
            SceneRepository sceneRepository = ComponentRegistry.getInstance().get(SceneRepository.class);
            Notification notification = controller.buildOngoingNotification(TimeUtils.nextReminderTime());
            if (notification == null) {
                stopSelf();
            } else {
                startForeground(21, notification);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            NotificationController controller = ServiceLocator.getInstance().get(NotificationController.class);
            SceneRepository sceneRepository = ComponentRegistry.getInstance().get(SceneRepository.class);
            Notification notification = controller.buildOngoingNotification(TimeUtils.nextReminderTime());
            if (notification == null) {
                stopSelf();
            } else {
                startForeground(21, notification);
            }
        } catch (Exception e) {
        }
        // START_STICKY lets the system recreate the service after it is killed. The intent, which
        // may then be null, is never read.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
