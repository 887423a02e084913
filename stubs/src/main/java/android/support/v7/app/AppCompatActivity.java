// Stand-in for the support library's AppCompatActivity, over the framework Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.l;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    // getSupportFragmentManager
    public l f() {
        return new l(getFragmentManager());
    }

    public void setSupportActionBar(Toolbar toolbar) {
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException e) {
            // The theme already gives the window an action bar; the toolbar stays a plain view.
        }
    }

    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
