// Stand-in for the support library's TaskStackBuilder (obfuscated ag), over the framework's.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class ag {
    private final TaskStackBuilder builder;

    private ag(TaskStackBuilder builder) {
        this.builder = builder;
    }

    public static ag a(Context context) {
        return new ag(TaskStackBuilder.create(context));
    }

    public ag a(Class<?> sourceActivityClass) {
        builder.addParentStack(sourceActivityClass);
        return this;
    }

    public ag a(Intent nextIntent) {
        builder.addNextIntent(nextIntent);
        return this;
    }

    public PendingIntent a(int requestCode, int flags) {
        // Android 12 and later refuse a PendingIntent that states no mutability.
        if ((flags & PendingIntent.FLAG_MUTABLE) == 0) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return builder.getPendingIntent(requestCode, flags);
    }
}
