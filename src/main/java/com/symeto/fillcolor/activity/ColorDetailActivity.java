/*
 * Shows one ColorModel passed in the launching Intent: its name as the toolbar title, up to six of
 * its comma-separated colors as swatches, and its description. The like icon shows whether a row
 * with this model's id is stored in the local FinalDb table. Tapping the icon first checks
 * AppConstants.currentUser and AppConstants.loggedIn, then inserts or deletes that row. onCreate
 * must run before likeImg(), because it opens dbHelper, loads colorModel and sets the starting
 * liked flag that the click handler toggles.
 */
package com.symeto.fillcolor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.BaseActivity;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.util.Navigator;
import com.symeto.fillcolor.model.ColorModel;

import net.tsz.afinal.FinalDb;

import java.util.List;

public class ColorDetailActivity extends BaseActivity {

    @BindView(R.id.color1)
    TextView color1;
    @BindView(R.id.color2)
    TextView color2;
    @BindView(R.id.color3)
    TextView color3;
    @BindView(R.id.color4)
    TextView color4;
    @BindView(R.id.color5)
    TextView color5;
    @BindView(R.id.color6)
    TextView color6;
    /**
     * The six bound swatches in index order, filled by initViews so onCreate can loop over them.
     * Slot i shows the (i+1)th color of the model.
     */
    TextView[] colorViews = new TextView[6];
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.likeImg)
    ImageView likeImg;

    public ColorModel colorModel;
    /**
     * Mirrors whether a matching row is stored locally. onCreate sets it from a query, and each
     * accepted click flips it.
     */
    public boolean liked = false;
    public boolean isLoading = false;
    public int pickIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_color_detail;
    }

    @Override
    public void initViews() {
        colorViews[0] = color1;
        colorViews[1] = color2;
        colorViews[2] = color3;
        colorViews[3] = color4;
        colorViews[4] = color5;
        colorViews[5] = color6;
    }

    /**
     * Checks run in order. With no current user it opens LoginActivity; without
     * AppConstants.loggedIn it shows the VIP dialog. Only then is liked flipped, the row saved or
     * deleted to match, and the icon changed to the new state.
     */
    @OnClick
    public void likeImg() {
        if (AppConstants.currentUser == null) {
            startActivity(new Intent(ColorDetailActivity.this, LoginActivity.class));
            return;
        }
        if (!AppConstants.loggedIn) {
            Navigator.showVipDialog(this);
            return;
        }
        liked = !liked;
        if (liked) {
            // save inserts the model together with localid, which onCreate copied from id, so the
            // localid queries find this row.
            dbHelper.save(colorModel);
            likeImg.setImageResource(R.drawable.color_liked);
        } else {
            dbHelper.deleteByWhere(ColorModel.class, "localid = " + quoteLiteral(colorModel.id));
            likeImg.setImageResource(R.drawable.color_like);
        }
    }

    /**
     * Created in onCreate and null until then, so likeImg() depends on onCreate having run.
     */
    FinalDb dbHelper = null;

    /**
     * Builds a single-quoted SQL literal for the where clauses by doubling any embedded quotes:
     * the value a'b becomes 'a''b'. A null value becomes the text 'null' through String.valueOf.
     */
    private static String quoteLiteral(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra must be present and must be a ColorModel, or the cast or the next line fails.
        // localid is set to id so the stored row is matched by the same key the queries use.
        colorModel = (ColorModel) getIntent().getSerializableExtra(AppConstants.keyModel);
        colorModel.localid = colorModel.id;

        String title = colorModel.name;
        toolbar.setTitle(title);
        // colors split
        String[] colorList = colorModel.colors.split(",");

        // Views past the number of colors are hidden. For colors "#FF0000,#00FF00", color1 and
        // color2 show those values on matching backgrounds and color3 to color6 are GONE. Colors
        // beyond the sixth are ignored, and Color.parseColor throws IllegalArgumentException on an
        // entry it cannot parse.
        for (int i = 0; i < colorViews.length; i++) {
            TextView textView = colorViews[i];
            if (i < colorList.length) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(colorList[i]);
                textView.setBackgroundColor(Integer.valueOf(Color.parseColor(colorList[i])));
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        desTv.setText(colorModel.des);

        // check if liked
        dbHelper = FinalDb.create(this);
        List<ColorModel> availables = dbHelper.findAllByWhere(ColorModel.class, "localid = " + quoteLiteral(colorModel.id));
        // Any matching row, even several, counts as liked. A null or empty result means not liked.
        if (availables != null && availables.size() > 0) {
            liked = true;
        } else {
            liked = false;
        }
        likeImg.setImageResource(liked ? R.drawable.color_liked : R.drawable.color_like);
    }
}
