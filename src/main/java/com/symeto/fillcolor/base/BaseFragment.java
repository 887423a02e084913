/*
 * Base for the app's support fragments. onCreateView inflates the subclass's getLayoutId() layout
 * once, binds its annotated views with ButterKnife, then hands the view to initView(). Each
 * instance also carries its own Gson object for subclasses, and the other lifecycle overrides pass
 * straight through.
 */
package com.symeto.fillcolor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected com.google.gson.Gson gson;
    protected View rootView;

    public BaseFragment() {
        gson = new com.google.gson.Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in rootView and reused, so inflation, binding and initView run once per
        // fragment instance. When the view is requested again later, the same view and bound
        // fields come back.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            // Binding comes before initView so subclasses can already use their @BindView fields
            // there, as ColorFragment and GarellyFragment do when they build their tabs.
            ButterKnife.bind(this, rootView);
            initView(rootView);
        }

        return rootView;
    }

    public abstract void initView(View rootView);

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context droidContext) {
        super.onAttach(droidContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
