// Stand-in for androidx.core.app.NotificationCompat under its shrunk name i (the outside library is not served here): its builder c builds a platform Notification on the given channel, which the caller creates.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

public class i {

    public static class c {
        private final Notification.Builder mBuilder;

        public c(Context context, String channelId) {
            mBuilder = new Notification.Builder(context, channelId);
        }

        /**
         * setContent.
         */
        public c a(RemoteViews contentView) {
            mBuilder.setCustomContentView(contentView);
            return this;
        }

        /**
         * setContentIntent.
         */
        public c a(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        /**
         * setSmallIcon.
         */
        public c a(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        /**
         * setVibrate.
         */
        public c a(long[] pattern) {
            mBuilder.setVibrate(pattern);
            return this;
        }

        /**
         * setSound.
         */
        public c a(Uri sound) {
            mBuilder.setSound(sound);
            return this;
        }

        /**
         * setOngoing.
         */
        public c a(boolean ongoing) {
            mBuilder.setOngoing(ongoing);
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
