// Stand-in for the design library's Snackbar: a bar with the message at the bottom of the screen's
// content view, shown for the given length; one shows at a time.
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeto.fillcolor.R;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static Snackbar shown;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final int duration;
    private final Runnable dismiss = this::dismiss;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        TextView textView = new TextView(parent.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        view.addView(textView);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(parent, text, duration);
    }

    // The screen's content view, else the outermost FrameLayout above the view.
    private static ViewGroup findParent(View view) {
        // The design library's Snackbar stops first at a CoordinatorLayout; this stub looks only
        // for FrameLayouts, so a CoordinatorLayout is never chosen.
        ViewGroup fallback = null;
        Object current = view;
        while (current instanceof View) {
            if (current instanceof FrameLayout) {
                if (((View) current).getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            ViewParent next = ((View) current).getParent();
            current = next;
        }
        return fallback;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (shown != null) {
            shown.dismiss();
        }
        shown = this;
        // Unlike the design library, the bar is added at once, with no slide-in animation and no
        // swipe to dismiss.
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.postDelayed(dismiss, duration == LENGTH_LONG ? 2750 : duration == LENGTH_SHORT ? 1500 : duration);
    }

    public void dismiss() {
        view.removeCallbacks(dismiss);
        if (view.getParent() != null) {
            parent.removeView(view);
        }
        if (shown == this) {
            shown = null;
        }
    }
}
