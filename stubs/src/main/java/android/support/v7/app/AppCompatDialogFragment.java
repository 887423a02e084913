// Stand-in for the support library's AppCompatDialogFragment, over the framework DialogFragment,
// which has the lifecycle, arguments and show(FragmentManager, String) the app uses.
package android.support.v7.app;

import android.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
}
