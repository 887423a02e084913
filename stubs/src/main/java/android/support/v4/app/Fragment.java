// Stand-in for the support library's Fragment under its real name; the work is in g.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
