/*
 * A frame layout that stacks a circle image over a second image and spins the circle each time the
 * view is made visible. Every constructor builds both children through initViews.
 * setVisibility(VISIBLE) starts a fresh endless rotation on the circle, and stopAnimation clears
 * animations from both images.
 */
package com.fentadex.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentadex.sdk.activity.ResourceIds;

public class PageLoadingView extends FrameLayout {

    private ImageView circleImage;
    private ImageView shadowImage;
    private Animation rotateAnimation;

    public PageLoadingView(Context context) {
        super(context);
        initViews(context);
    }
    public PageLoadingView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews(context);
    }

    public PageLoadingView(Context context, AttributeSet attr,int defStyle) {
        super(context, attr,defStyle);
        initViews(context);
    }
    /**
     * Turns from 0 to 359 degrees about the view's centre (0.5 of its own width and height) once
     * per second, repeating forever at constant speed.
     */
    private Animation createRotateAnimation() {
        Animation ra = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(1000);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setInterpolator(new LinearInterpolator());
        return ra;
    }

    public void stopAnimation() {
        circleImage.clearAnimation();
        shadowImage.clearAnimation();
    }

    public void initViews(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        circleImage = new ImageView(context);
        circleImage.setImageResource(ResourceIds.DrawableRes.load_circle);
        circleImage.setLayoutParams(params);

        // No drawable is set on this image here, so it shows nothing until one is given.
        shadowImage = new ImageView(context);
        shadowImage.setLayoutParams(params);

        addView(circleImage);
        addView(shadowImage);
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        if (v == View.VISIBLE) {
            // A new animation is made on each call, so showing the view again restarts the spin
            // from 0 degrees.
            rotateAnimation = createRotateAnimation();
            circleImage.startAnimation(rotateAnimation);
        }
    }
}
