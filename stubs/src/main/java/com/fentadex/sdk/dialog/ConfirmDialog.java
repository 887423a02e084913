// Stand-in for the pay SDK's com.fentadex.sdk.dialog.ConfirmDialog: a two-button question.
// cancelText's button runs onCancel, confirmText's button runs onConfirm.
package com.fentadex.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class ConfirmDialog {
    public static void show(String title, String message, String cancelText, String confirmText,
                            boolean cancelable, boolean canceledOnTouchOutside,
                            final View.OnClickListener onConfirm, final View.OnClickListener onCancel, Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).create();
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                onCancel.onClick(dialog.getButton(which));
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                onConfirm.onClick(dialog.getButton(which));
            }
        });
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
