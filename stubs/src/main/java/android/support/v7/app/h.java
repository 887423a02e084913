// Stand-in for the support library's AppCompatDialogFragment (obfuscated h), over the framework
// DialogFragment; lifecycle calls are passed on to the obfuscated names the app overrides.
package android.support.v7.app;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.l;

public class h extends DialogFragment {

    @Override
    public void onAttach(Activity activity) {
        a(activity);
    }

    public void a(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        g();
    }

    public void g() {
        super.onStart();
    }

    @Override
    public void onStop() {
        w();
    }

    public void w() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        e(outState);
    }

    public void e(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public Bundle i() {
        return getArguments();
    }

    public void show(l manager, String tag) {
        show(manager.getManager(), tag);
    }
}
