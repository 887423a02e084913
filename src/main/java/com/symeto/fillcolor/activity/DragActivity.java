/*
 * Shows one image full screen from a URL in the launching Intent, using a shared-element
 * transition named photoImg, and closes with the reverse transition when the image is tapped or
 * back is pressed. The save button checks login and AppConstants.loggedIn, then downloads the
 * image through FinalHttp into the app directory. The edit button passes the image id to
 * Navigator.openColor and is hidden when no id was passed.
 */
package com.symeto.fillcolor.activity;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.util.Navigator;

import java.io.File;

public class DragActivity extends Activity {

    @BindView(R.id.photoImg)
    ImageView photoImg;
    @BindView(R.id.m_save)
    ImageView saveImg;
    @BindView(R.id.m_edit)
    ImageView editImg;


    /**
     * Saves into AppConstants.getAppDirPath() under a name cut from the URL, and reports the
     * outcome in a Snackbar anchored on saveImg. A duration of -1 is Snackbar.LENGTH_SHORT.
     */
    public void saveImage(String url) {
        // file name is the last path segment without the query string
        int end = url.contains("?") ? url.indexOf("?") : url.length();
        // Example: for a URL ending in /img/b.png?w=2, end is the index of '?'. lastIndexOf
        // searches backwards from there and finds the slash before b.png, so filename is b.png.
        // With no slash before end, lastIndexOf gives -1 and the name starts at index 0.
        String filename = url.substring(url.lastIndexOf("/", end) + 1, end);
        FinalHttp http = new FinalHttp();

        http.download(url, AppConstants.getAppDirPath() + "/" + filename, new AjaxCallBack<File>() {
            @Override
            public void onSuccess(File file) {
                Snackbar.make(saveImg, "保存成功，请用图片管理器查看", -1).show();
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                Snackbar.make(saveImg, getString(R.string.net_wrong), -1).show();
            }
        });
    }

    /**
     * finishAfterTransition plays the shared-element return transition where the platform supports
     * it, rather than finishing at once.
     */
    @Override
    public void onBackPressed() {
        android.support.v4.app.ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag);
        ButterKnife.bind(this);
        // This name must equal the one given by the launching activity, or the shared-element
        // animation will not match this view.
        ViewCompat.setTransitionName(photoImg, "photoImg");
        photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FinalBitmap imageLoader = null;
        imageLoader = imageLoader.create(DragActivity.this);
        imageLoader.configLoadfailImage(R.drawable.image_load_error_normal);
        final String imgUrl = getIntent().getStringExtra(AppConstants.keyImg);
        final String imgId = getIntent().getStringExtra(AppConstants.keyId);
        imageLoader.display(photoImg, imgUrl);

        // Without an id there is nothing to pass to Navigator.openColor, so the edit button is
        // hidden and cannot be tapped.
        if (imgId == null) {
            editImg.setVisibility(View.GONE);
        }

        // With no current user it opens LoginActivity; without AppConstants.loggedIn it shows the
        // VIP dialog. The download starts only when both checks pass.
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConstants.currentUser == null) {
                    Intent intent = new Intent(DragActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (!AppConstants.loggedIn) {
                    Navigator.showVipDialog(DragActivity.this);
                    return;
                }
                saveImage(imgUrl);
            }
        });
        editImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openColor(DragActivity.this, imgId);
            }
        });
    }
}
