/*
 * Recolours a Snackbar in place and returns the same instance so calls can chain. styleSnackbar
 * passes a fixed background colour and white text to applyStyle, which reaches the Snackbar's root
 * view through getSnackbarView.
 */
package com.symeto.fillcolor.util;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.symeto.fillcolor.R;

public class SnackbarStyler {

    /**
     * Style a Snackbar
     *
     * @param snackbar to style
     * @return styled Snackbar
     */
    public static Snackbar styleSnackbar(Snackbar snackbar) {
        return applyStyle(snackbar, 0xFFB95050, Color.WHITE);
    }


    /**
     * Apply style by color to Snackbar
     *
     * @param snackbar to style
     * @param backgroundColor  of Snackbar
     * @param actionTextColor  color of the Snackbar message text
     * @return Styled Snackbar
     */
    private static Snackbar applyStyle(Snackbar snackbar, int backgroundColor, int actionTextColor) {
        View view = getSnackbarView(snackbar);
        // A null Snackbar gives a null view, and then it is returned unstyled.
        if (view != null) {
            // The view is drawn at 95% opacity over whatever lies behind it.
            view.setAlpha(0.95f);
            view.setBackgroundColor(backgroundColor);
            // snackbar_text is the message TextView, so the colour passed as actionTextColor goes
            // to the message text.
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTextColor(actionTextColor);
        }
        return snackbar;
    }

    /**
     * Get snackbar view
     *
     * @param snackbar to get view
     * @return view
     */
    private static View getSnackbarView(Snackbar snackbar) {
        View v = null;
        if (snackbar != null) {
            v = snackbar.getView();
        }
        return v;
    }
}
