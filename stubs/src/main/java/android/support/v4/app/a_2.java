// Stand-in for the support library's ActivityCompat (obfuscated a_2); the work is in ActivityCompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class a_2 extends ActivityCompat {

    public static void a(Context context, Intent intent, Bundle options) {
        startActivity(context, intent, options);
    }

    public static void b(Activity activity) {
        finishAfterTransition(activity);
    }
}
