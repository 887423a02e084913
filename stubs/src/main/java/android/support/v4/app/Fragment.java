// Stand-in for the support library's Fragment, over the framework Fragment, which has the
// lifecycle and helpers the app overrides and calls under the same names.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
