// Stand-in for the support library's ActivityCompat, over the framework Activity and Context.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static void finishAfterTransition(Activity activity) {
        // Always the framework call, which needs API 21; the library calls finish() below it.
        activity.finishAfterTransition();
    }
}
