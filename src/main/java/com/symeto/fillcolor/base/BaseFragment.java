package com.symeto.fillcolor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.g;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends g {
    protected com.google.gson.Gson gson;
    protected View rootView;

    public BaseFragment() {
        gson = new com.google.gson.Gson();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and initView happen only once per instance. Later calls return the
        // cached rootView, so initView never runs twice.
        if (rootView == null) {
            // With a null parent, layout_ attributes on the layout's root element are not applied.
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.a(this, rootView);
            initView(rootView);
        }

        return rootView;
    }

    public abstract void initView(View rootView);

    @Override
    public void g() {
        super.g();
    }

    @Override
    public void w() {
        super.w();
    }

    protected abstract int getLayoutId();

    @Override
    public void a(Context droidContext) {
        super.a(droidContext);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void u() {
        super.u();
    }

    @Override
    public void v() {
        super.v();
    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void f() {
        super.f();
    }
}
