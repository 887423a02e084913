/*
 * Receives payment outcomes: subclasses must handle the success JSON, while the failure and both
 * exception hooks do nothing unless overridden.
 */
package com.fentadex.sdk.callback;

import org.json.JSONObject;

public abstract class PayCallback {
    public abstract void onSuccess(JSONObject response);

    public void onFailure(String response) {
    }

    public void onException(Exception e) {
    }

    public void onException(Exception e, boolean hasMessage) {
    }
}
