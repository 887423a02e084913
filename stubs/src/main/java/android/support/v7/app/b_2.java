// Stand-in for the support library's AlertDialog (obfuscated b_2) and its Builder (b_2.a_2),
// over the framework AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class b_2 extends AlertDialog {

    protected b_2(Context context) {
        super(context);
    }

    public static class a_2 {
        private final Context context;
        private CharSequence title;
        private View view;
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public a_2(Context context) {
            this.context = context;
        }

        // setTitle
        public a_2 a(CharSequence title) {
            this.title = title;
            return this;
        }

        // setView
        public a_2 b(View view) {
            this.view = view;
            return this;
        }

        // setPositiveButton
        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            positiveText = textId;
            positiveListener = listener;
            return this;
        }

        // setNegativeButton
        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            negativeText = textId;
            negativeListener = listener;
            return this;
        }

        // create
        public b_2 b() {
            b_2 dialog = new b_2(context);
            dialog.setTitle(title);
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getText(positiveText), positiveListener);
            }
            if (negativeText != 0) {
                dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeText), negativeListener);
            }
            return dialog;
        }
    }
}
