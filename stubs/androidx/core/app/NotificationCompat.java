// Stand-in for androidx.core.app.NotificationCompat (the outside library is not served here): its Builder builds a platform Notification on the given channel, which the caller creates.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder mBuilder;

        public Builder(Context context, String channelId) {
            mBuilder = new Notification.Builder(context, channelId);
        }

        /**
         * setContent.
         */
        public Builder a(RemoteViews contentView) {
            mBuilder.setCustomContentView(contentView);
            return this;
        }

        /**
         * setAutoCancel.
         */
        public Builder b(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        /**
         * setContentIntent.
         */
        public Builder a(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        /**
         * setSmallIcon.
         */
        public Builder a(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        /**
         * setContentTitle.
         */
        public Builder c(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setVibrate(long[] pattern) {
            mBuilder.setVibrate(pattern);
            return this;
        }

        /**
         * setPriority.
         */
        public Builder b(int priority) {
            mBuilder.setPriority(priority);
            return this;
        }

        public Builder setSound(Uri sound) {
            mBuilder.setSound(sound);
            return this;
        }

        /**
         * build.
         */
        public Notification b() {
            return mBuilder.build();
        }
    }
}
