// Stand-in for the support library's FragmentManager (obfuscated l), over the framework's.
package android.support.v4.app;

import android.app.FragmentManager;

public class l {
    final FragmentManager manager;

    public l(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentManager getManager() {
        return manager;
    }
}
