// Stand-in for the support library's DefaultItemAnimator (obfuscated ak).
package android.support.v7.widget;

public class ak extends DefaultItemAnimator {
}
