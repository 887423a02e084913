// Stand-in for the support library's NotificationCompat (obfuscated y) and its Builder (b_2),
// over android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class y {

    public static class b_2 {
        private final Notification.Builder builder;

        public b_2(Context context) {
            builder = new Notification.Builder(context);
        }

        public b_2 a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public b_2 a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public b_2 b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public b_2 b(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public b_2 c(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public b_2 c(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public b_2 a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public b_2 a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification b() {
            return builder.build();
        }
    }
}
