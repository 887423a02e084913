/*
 * Shows one album's images in a two-column grid and lets a user like or unlike the album. onCreate
 * reads the album passed in the intent, splits its imgs string into ImgModel entries for the
 * adapter, then asks the server for the current like state. Tapping the heart checks the login
 * state, then posts the opposite state. Both requests skip the first two characters of the reply,
 * decode the rest and parse it with Gson before updating the liked flag and the heart icon.
 */
package com.symeto.fillcolor.activity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.adapter.AlbumGridAdapter;
import com.symeto.fillcolor.base.BaseActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.AlbumModel;
import com.symeto.fillcolor.model.ImgModel;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.util.Navigator;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;

import java.util.ArrayList;

public class AlbumDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.likeImg)
    ImageView likeImg;

    AlbumGridAdapter gridAdapter;

    public AlbumModel album;
    /**
     * Mirrors the server's favourite state; it decides the value sent on the next tap and which
     * heart drawable is shown.
     */
    private boolean liked = false;

    /**
     * gridAdapter is created here, so onCreate and onResume depend on this having run. Images that
     * fail to load show the error drawable.
     */
    private void setupRecycler() {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        net.tsz.afinal.FinalBitmap loader = net.tsz.afinal.FinalBitmap.create(this);
        loader.configLoadfailImage(R.drawable.image_load_error_normal);
        gridAdapter = new AlbumGridAdapter(loader);
        gridAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object item) {
                // Items are the ImgModel entries built in onCreate; the chosen one goes to
                // ColorActivity under keyModel.
                ImgModel img = (ImgModel) item;
                Intent itent = new Intent();
                itent.putExtra(AppConstants.keyModel, img);
                itent.setClass(AlbumDetailActivity.this, ColorActivity.class);
                startActivity(itent);
            }
        });
        recyclerView.setAdapter(gridAdapter);
    }

    /**
     * Posts add=1 to like or add=0 to unlike the album by id, on top of the signed base params. On
     * code 0 the icon follows the requested state. Any other code, or a network failure, shows the
     * net_wrong snackbar and leaves liked unchanged.
     */
    public void toggleLike(final int add) {
        FinalHttp c = new FinalHttp();
        AjaxParams param = RequestSigner.createSignedParams();
        param.put("albumid", "" + album.id);
        param.put("add", "" + add);
        c.post(ApiUrls.addAlbumUrl, param, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // A body shorter than two characters throws here before anything is decoded.
                s = s.substring(2);
                s = ResponseDecoder.decode(s);
                BaseResult result = jsonParser.fromJson(s, new com.google.gson.reflect.TypeToken<BaseResult<Object>>() {
                }.getType());
                if (result.code == 0) {
                    // The flag is set from add, so a second tap answered later leaves it as asked.
                    liked = add == 1;
                    if (liked) {
                        likeImg.setImageResource(R.drawable.color_liked);
                    } else {
                        likeImg.setImageResource(R.drawable.color_like);
                    }
                } else {
                    Snackbar.make(recyclerView, getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                Snackbar.make(recyclerView, getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initViews() {
        setupRecycler();
    }

    @OnClick(R.id.likeImg)
    public void likeImg() {
        if (AppConstants.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (!AppConstants.loggedIn) {
            Navigator.showVipDialog(this);
            return;
        }
        toggleLike(liked ? 0 : 1);
    }
    /**
     * Fetches the album detail by id and sets liked from its fav field, where 1 means liked.
     * Failures are ignored, so the icon keeps its current drawable.
     */
    public void loadLikeState(){
        FinalHttp c = new FinalHttp();
        AjaxParams param = RequestSigner.createSignedParams();
        param.put("id", "" + album.id);
        c.post(ApiUrls.getAlbumDetailUrl, param, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                s = s.substring(2);
                s = ResponseDecoder.decode(s);
                BaseResult<AlbumModel> result = jsonParser.fromJson(s, new com.google.gson.reflect.TypeToken<BaseResult<AlbumModel>>() {
                }.getType());
                // A reply whose data is null throws at this line instead of changing the icon.
                liked = result.data.fav == 1;
                if (liked) {
                    likeImg.setImageResource(R.drawable.color_liked);
                } else {
                    likeImg.setImageResource(R.drawable.color_like);
                }
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumDetailActivity.this.finish();
            }
        });
        // The intent must carry an AlbumModel under keyModel; without one, the next line throws.
        album = (AlbumModel) getIntent().getSerializableExtra(AppConstants.keyModel);
        album.localid = album.id;
        String title = album.title;
        toolbar.setTitle(title);
        // Each entry: id,imgbinary,imgrgb[,title]; an empty imgs has none.
        String[] items = album.imgs.isEmpty() ? new String[0] : album.imgs.split(";");
        ArrayList<ImgModel> roles = new ArrayList<>();
        // For example, imgs "7,a,b;8,c,d,Cat" gives two images: the first with an empty title and
        // the second titled Cat. An entry with fewer than three fields, or with a non-numeric id,
        // throws.
        for (int i = 0; i < items.length; i++) {
            String[] parts = items[i].split(",");
            ImgModel role = new ImgModel();
            role.id = Integer.parseInt(parts[0]);
            role.imgbinary = parts[1];
            role.imgrgb = parts[2];
            if (parts.length >= 4) {
                role.title = parts[3];
            } else {
                role.title = "";
            }
            roles.add(role);
        }
        gridAdapter.setData(roles);
        gridAdapter.notifyDataSetChanged();
        // Runs last, so the heart updates only once the server replies.
        loadLikeState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the visible cells on each resume without reloading the album data.
        gridAdapter.notifyDataSetChanged();
    }
}
