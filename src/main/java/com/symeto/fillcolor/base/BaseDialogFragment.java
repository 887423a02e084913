/*
 * Base for the app's dialogs. Each instance gets its tag from the subclass's createDialogTag()
 * when it is constructed, and its toString gives the class name plus its hash code. The lifecycle
 * overrides only pass through to the support dialog fragment.
 */
package com.symeto.fillcolor.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    protected String dialogTag;

    protected abstract String createDialogTag();

    /**
     * createDialogTag() runs inside this base constructor, before any subclass field initializers,
     * so an override must not rely on the subclass's own fields.
     */
    public BaseDialogFragment() {
        dialogTag = createDialogTag();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
    }

    // Always fails: the given context is expected to implement the dialog listener
    public void failMissingListener(Context droidContext) {
        throw new RuntimeException(droidContext.toString()
                + " must implement OnDialogInteractionListener");
    }

    @Override
    public String toString() {
        // For a class named MyDialog with hash 0x1b6d3586, this gives "MyDialog @1b6d3586".
        return getClass().getSimpleName() + " @"
                + Integer.toHexString(hashCode());
    }
}
