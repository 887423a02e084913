// Stand-in for the support library's AppCompatActivity, over the framework Activity; its fragment
// manager is the framework's, as android.support.v4.app.Fragment is the framework Fragment.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        try {
            // The library throws when the window already has an action bar; this stub ignores it.
            setActionBar(toolbar);
        } catch (IllegalStateException e) {
            // The theme already gives the window an action bar; the toolbar stays a plain view.
        }
    }
}
