/*
 * Base of the app's activities: each subclass names its layout, fills its views in initViews, and
 * gets one Gson instance for JSON.
 */
package com.symeto.fillcolor.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    protected com.google.gson.Gson gson = new com.google.gson.Gson();
    /**
     * Second name for the same Gson instance.
     */
    protected com.google.gson.Gson jsonParser = gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initViews, so subclasses can use them right after super.onCreate.
        setContentView(getLayoutId());
        // This must follow setContentView, because ButterKnife looks up the views in the content
        // that was just set.
        ButterKnife.bind(this);
        initViews();
    }

    public abstract int getLayoutId();

    public void initViews() {
    }
}
