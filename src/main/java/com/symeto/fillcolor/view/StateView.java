/*
 * A centred horizontal row of a small spinner and a text; setState switches both between the two
 * LoadingState values.
 */
package com.symeto.fillcolor.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symeto.fillcolor.R;

/**
 * The footer row of a paged list: a spinner with "loading" while the next page is coming, and
 * "no more" once the last page is in.
 */
public class StateView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public enum LoadingState {
        Loading, TheEnd
    }

    public StateView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels: a density of 2 gives 24 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
        // A new footer starts in Loading, with the spinner shown.
        setState(LoadingState.Loading);
    }

    public void setState(LoadingState state) {
        // GONE rather than INVISIBLE, so that in TheEnd the text is centred on its own.
        progressBar.setVisibility(state == LoadingState.Loading ? VISIBLE : GONE);
        textView.setText(state == LoadingState.Loading ? R.string.loading_more : R.string.no_more);
    }
}
