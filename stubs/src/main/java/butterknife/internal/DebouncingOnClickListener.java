// Stand-in for ButterKnife's DebouncingOnClickListener: a click is passed on only if no other click
// was taken since the last frame.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = () -> enabled = true;
    // On the main looper, not the view: a detached view never runs its posts. A click is also taken
    // when ENABLE_AGAIN is no longer queued (the looper's queue was cleared, as between tests).
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public final void onClick(View v) {
        if (enabled || !MAIN.hasCallbacks(ENABLE_AGAIN)) {
            enabled = false;
            MAIN.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
