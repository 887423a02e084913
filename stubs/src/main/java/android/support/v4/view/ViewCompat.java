// Stand-in for the support library's ViewCompat, over the framework View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void setTransitionName(View view, String transitionName) {
        // Needs API 21; the library does nothing below it.
        view.setTransitionName(transitionName);
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }
}
