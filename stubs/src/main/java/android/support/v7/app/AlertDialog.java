// Stand-in for the support library's AlertDialog and its Builder, over the framework AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * In this stub a button whose text id is 0 is silently left out, unlike the support Builder, which
 * looks up the text when the button is set, so an id of 0 throws Resources.NotFoundException.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private View view;
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            positiveText = textId;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeText = textId;
            negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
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
