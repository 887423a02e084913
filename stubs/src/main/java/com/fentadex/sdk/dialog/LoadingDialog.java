// Stand-in for the pay SDK's com.fentadex.sdk.dialog.LoadingDialog: a spinner with a message.
package com.fentadex.sdk.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog {
    private ProgressDialog dialog;

    public void show(Activity activity, String message) {
        dismiss();
        if (activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
