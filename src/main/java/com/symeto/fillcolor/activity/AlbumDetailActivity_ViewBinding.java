/*
 * Binds AlbumDetailActivity's toolbar, grid and heart views from the inflated view, and routes
 * heart taps to likeImg through a debouncing listener. unbind clears those fields and the
 * listener, and a second call throws IllegalStateException.
 */
package com.symeto.fillcolor.activity;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
    private AlbumDetailActivity target;
    private View likeImgView;

    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The heart is looked up once as a plain View so that it can fill the field and carry the
        // click listener. The view is kept so unbind can remove the listener.
        View view2 = Utils.findRequiredView(view, R.id.likeImg, "field 'likeImg' and method 'likeImg'");
        target.likeImg = Utils.castView(view2, R.id.likeImg, "field 'likeImg'", ImageView.class);
        this.likeImgView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.likeImg();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so that a repeated unbind fails the check above.
        this.target = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.likeImg = null;
        this.likeImgView.setOnClickListener(null);
        this.likeImgView = null;
    }
}
