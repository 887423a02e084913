/*
 * A dispatcher with no screen: it reads a type, id, url and title from the intent, starts the
 * matching target, then finishes itself.
 */
package com.symeto.fillcolor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.util.Navigator;

public class BlankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type defaults to 0, so the url branch runs.
        int type = getIntent().getIntExtra(AppConstants.keyType, 0);
        String id = getIntent().getStringExtra(AppConstants.keyId);
        String url = getIntent().getStringExtra(AppConstants.keyUrl);
        String title = getIntent().getStringExtra(AppConstants.keyTitle);
        // Type 0 opens url with ACTION_VIEW, 1 opens a coloring image by id, 2 opens an album, and
        // 3 opens a web page at baseUrl + "view/" + id. Any other type launches nothing before
        // finish.
        if (type == 0) {// Type url
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else if (type == 1) {
            Navigator.openColor(this, id);
        } else if (type == 2) {
            Navigator.openAlbum(this, id);
        }else if (type == 3){
            Intent intent = new Intent();
            intent.putExtra(AppConstants.keyUrl, ApiUrls.baseUrl + "view/" + id);
            intent.putExtra(AppConstants.keyTitle, title);
            intent.setClass(this, WebDetailActivity.class);
            startActivity(intent);
        }
        finish();
    }

}
