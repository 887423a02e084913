/*
 * Shows a dialog with one text field and sends its text to the host when the positive button is
 * pressed. newInstance puts the hint text in the arguments, onCreate reads it back into
 * describeHint, and onCreateDialog inflates the layout and lets initView apply that hint. onAttach
 * must have stored both the context and the DescribeListener before the dialog is built and its
 * button clicked, since onCreateDialog and the click handler use them directly.
 */
package com.symeto.fillcolor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.BaseDialogFragment;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.DescribeListener;

public class DescribeDialogFragment extends BaseDialogFragment {

    private Context context;
    EditText describeEdit;

    private String describeHint;

    DescribeListener listener;

    /**
     * The text travels in the arguments bundle under AppConstants.keyTitle rather than a field, so
     * it is still there when the fragment is recreated and onCreate reads it again.
     */
    public static DescribeDialogFragment newInstance(String describe) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.keyTitle, describe);
        DescribeDialogFragment fragment = new DescribeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View v) {
        describeEdit = v.findViewById(R.id.describeEt);
        // A null or empty argument falls back to the string resource, so the field always shows
        // one of the two hints.
        if (!TextUtils.isEmpty(describeHint)) {
            describeEdit.setHint(describeHint);
        } else {
            describeEdit.setHint(R.string.text_image_describe_null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must implement DescribeListener. Otherwise listener stays null and
        // failMissingListener is called.
        if (context instanceof DescribeListener) {
            listener = (DescribeListener) context;
        } else {
            failMissingListener(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            describeHint = bundle.getString(AppConstants.keyTitle);
        }
    }

    @Override
    protected String createDialogTag() {
        return this.toString();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // Uses the context stored in onAttach, which the fragment lifecycle runs before
        // onCreateDialog.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setTitle(getString(R.string.share));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gather, null);
        initView(view);
        mBuilder.setView(view);
        // A null click listener still closes the dialog, and nothing is sent to the host.
        mBuilder.setNegativeButton(R.string.dialog_negative, null);
        mBuilder.setPositiveButton(R.string.dialog_gather_positive, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {

                // With nothing typed, the hint is sent instead: either the text given to
                // newInstance or the fallback resource. The second argument to onImageSelected is
                // always 0 here.
                String describe = describeEdit.getText().toString();
                if (TextUtils.isEmpty(describe)) {
                    describe = describeEdit.getHint().toString();
                }
                listener.onImageSelected(describe, 0);
            }
        });
        return mBuilder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
