/*
 * Runs a coloring screen: an image is drawn into a ColorView, and the user paints it with colors
 * from palettes of up to six swatches. onCreate reads the ImgModel from the intent, then loads the
 * image from a local .bat file or by download, loads server palettes page by page into one list,
 * and reads saved palettes from FinalDb into a second list. Picking a palette goes through
 * showColors and then selectColor, which sets the brush color. Sharing chains the describe dialog,
 * onImageSelected, saveBatFile, uploadImage, uploadToQiniu and shareToGallery, each step started
 * by the previous step's success. Paging state (page, noMore, loadingMore), liked and isLocal are
 * shared between the callbacks and the click handlers.
 */
package com.symeto.fillcolor.activity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.symeto.fillcolor.R;
import com.symeto.fillcolor.adapter.ColorAdapter;
import com.symeto.fillcolor.base.BaseActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.fragment.DescribeDialogFragment;
import com.symeto.fillcolor.listener.DescribeListener;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.ColorModel;
import com.symeto.fillcolor.model.ImgModel;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.model.result.Page;
import com.symeto.fillcolor.util.DeviceInfo;
import com.symeto.fillcolor.util.Navigator;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;
import com.symeto.fillcolor.view.ColorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class ColorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, DescribeListener
{
    @BindView(R.id.m_fav)
    ImageView likeImg;
    @BindView(R.id.cantainer)
    RelativeLayout cantainer;
    /**
     * checks, colorTexts, colors and layouts are parallel six-slot arrays built in initColors:
     * index i is one swatch, holding its check mark, label, hex string and frame. The
     * color0/cf0/colorCheck0 views are not part of them.
     */
    ImageView checks[];
    TextView colorTexts[];
    String colors[];
    FrameLayout layouts[];
    @BindView(R.id.m_delete)
    ImageView deleteImg;
    @BindView(R.id.m_tab0)
    TextView m_tab0;
    @BindView(R.id.m_tab1)
    TextView m_tab1;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.mashup)
    RelativeLayout mashup;
    @BindView(R.id.colorCheck0)
    ImageView colorCheck0;
    @BindView(R.id.colorCheck1)
    ImageView colorCheck1;
    @BindView(R.id.colorCheck2)
    ImageView colorCheck2;
    @BindView(R.id.colorCheck3)
    ImageView colorCheck3;
    @BindView(R.id.colorCheck4)
    ImageView colorCheck4;
    @BindView(R.id.colorCheck5)
    ImageView colorCheck5;
    @BindView(R.id.colorCheck6)
    ImageView colorCheck6;
    @BindView(R.id.cf0)
    FrameLayout cf0;
    @BindView(R.id.cf1)
    FrameLayout cf1;
    @BindView(R.id.cf2)
    FrameLayout cf2;
    @BindView(R.id.cf3)
    FrameLayout cf3;
    @BindView(R.id.cf4)
    FrameLayout cf4;
    @BindView(R.id.cf5)
    FrameLayout cf5;
    @BindView(R.id.cf6)
    FrameLayout cf6;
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
    @BindView(R.id.color0)
    TextView color0;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    ColorAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Activity activity;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * srcId, title, imgUrl and rgbUrl are all filled from imgModel in initData.
     */
    public int srcId;
    public String title;
    public String imgUrl;
    public String rgbUrl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    ImgModel imgModel;
    String describe;
    /**
     * Set by handlePage when the server reports the last page or no data. While it is set,
     * loadPage only shows a message. onRefresh clears it.
     */
    private boolean noMore;
    // Set while a next page is on its way, so it is not asked for twice.
    private boolean loadingMore;
    /**
     * Next page to request. handlePage sets it to the returned pageNumber plus one, so a reply for
     * page 3 that is not the last makes it 4.
     */
    private int page = 1;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_color;
    }

    @Override
    public void initViews()
    {

    }

    /**
     * Swipe-down calls onRefresh on this activity, which reloads the server list from page 1.
     */
    private void initRefresh()
    {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
    }

    /**
     * Sets up the server palette list, including the scroll listener that asks for the next page
     * when the list comes to rest at its end.
     */
    private void initRecycler()
    {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView
                .setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // getChildCount counts attached rows, so it is 0 only while the list shows
                // nothing; that guard stops an empty list from triggering a load.
                int totalItemCount = layoutManager.getChildCount();
                int lastItemPosition = layoutManager.getItemCount() - 1;
                // Example: with 20 items, lastItemPosition is 19, so the next page is requested
                // once the scroll stops with row 19 visible.
                if (!noMore && totalItemCount > 0
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition >= lastItemPosition)
                {
                    loadPage(2, page);
                    // The loading row is added after the request starts; both callbacks of a type
                    // 2 load remove it again via hideLoadMore.
                    adapter.showLoadMore();
                    // Scrolls to the loading row just added, so the user sees that more items are
                    // coming.
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }

            }
        });
        net.tsz.afinal.FinalBitmap.create(this).configLoadfailImage(R.drawable.image_load_error_normal);


        // A tap on a server palette applies its colors and slides the palette panel out.
        // rightOut's listener hides the panel when the animation ends.
        adapter = new ColorAdapter();
        adapter.setClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position, Object object)
            {
                ColorModel model = (ColorModel) object;
                showColors(model);
                mashup.startAnimation(rightOut);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * index runs 0 to 5. The brush gets colors[index], and only that swatch's check mark is shown;
     * the other five are hidden.
     */
    public void selectColor(int index)
    {
        colorView.setColor(colors[index]);
        for (int i = 0; i < checks.length; i++)
        {
            if (i == index)
            {
                checks[i].setVisibility(View.VISIBLE);
            } else
            {
                checks[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * type 1 reloads the list and type 2 appends the next page; handlePage applies the same split.
     * Only type 2 is guarded by loadingMore, so a refresh can run while a page load is pending.
     */
    public void loadPage(final int type, final long page)
    {
        if (noMore)
        {
            Snackbar.make(recyclerView, getString(R.string.no_more), Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (type == 2 && loadingMore)
        {
            return;
        }
        if (type == 2)
        {
            loadingMore = true;
        }
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        params.put("page", "" + page);
        httpClient.post(ApiUrls.getMashupUrl, params, new AjaxCallBack<String>()
        {

            @Override
            public void onSuccess(String string)
            {
                // loadingMore is cleared before anything else, so a later scroll may request again
                // even if parsing below throws.
                if (type == 2)
                {
                    loadingMore = false;
                }
                // The first two characters of the reply are dropped before decoding, so a reply
                // shorter than two characters makes substring throw.
                String str = ResponseDecoder.decode(string.substring(2));
                // A refresh ends the swipe spinner; a page load removes the loading row that the
                // scroll listener added.
                if (type == 1)
                {
                    swipeRefreshLayout.setRefreshing(false);// 结束刷新
                } else
                {
                    adapter.hideLoadMore();
                }
                BaseResult<Page<ColorModel>> result = gson
                        .fromJson(str, new com.google.gson.reflect.TypeToken<BaseResult<Page<ColorModel>>>()
                        {
                        }.getType());
                handlePage(result, type);
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s)
            {
                if (type == 2)
                {
                    loadingMore = false;
                }
                if (type == 1)
                {
                    swipeRefreshLayout.setRefreshing(false);
                } else
                {
                    adapter.hideLoadMore();
                }
                Snackbar.make(recyclerView, getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes the bitmap as a full-quality PNG named gallery_<current millis>.png in the app
     * directory, making missing parent folders first. The result is shown as a Snackbar on
     * colorView.
     */
    public void saveBitmap(Bitmap b)
    {

        String path = AppConstants.getAppDirPath();
        long dataTake = System.currentTimeMillis();
        String jpegName = path + "/gallery_" + dataTake + ".png";
        try
        {
            File file = new File(jpegName);
            if (!file.exists())
            {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fout = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            Snackbar.make(colorView, "保存成功，请用图片管理器查看", Snackbar.LENGTH_SHORT).show();
        } catch (IOException e)
        {
            e.printStackTrace();
            Snackbar.make(colorView, "保存失败", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Splits the comma list into swatches. For "#4cb4e7,#ffc09f,#ffee93,#e2dbbe,#a3a380," Java's
     * split drops the trailing empty entry, giving 5 colors: slots 0 to 4 are shown and slot 5 is
     * GONE. Entries beyond six are ignored.
     */
    public void showColors(ColorModel model)
    {
        String strs[] = model.colors.split(",");

        for (int i = 0; i < colorTexts.length; i++)
        {
            FrameLayout layout = layouts[i];
            TextView text = colorTexts[i];
            ImageView check = checks[i];
            if (i < strs.length)
            {
                layout.setVisibility(View.VISIBLE);
                text.setText(strs[i]);
                String color = strs[i];
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // which would stop the loop partway.
                int colorInt = Color.parseColor(color);
                colors[i] = color;
                text.setBackgroundColor(colorInt);
            } else
            {
                layout.setVisibility(View.GONE);
            }

        }
        // Always selects the first swatch, so the brush matches the new palette. This needs
        // colorView, so initColorView must run before initColors.
        selectColor(0);
    }

    /**
     * End of data is decided before the list is touched. A null result, null data or lastPage sets
     * noMore. Otherwise page becomes pageNumber + 1. An empty or missing list then returns without
     * changing the adapter.
     */
    public void handlePage(BaseResult<Page<ColorModel>> result, int type)
    {
        if (result == null || result.data == null || result.data.lastPage)
        {
            noMore = true;
        } else
        {
            noMore = false;
            page = result.data.pageNumber + 1;
        }
        switch (type)
        {
            case 1:
                if (result == null || result.data == null || result.data.list == null
                        || result.data.list.size() <= 0)
                {
                    return;
                }
                adapter.setData(result.data.list);
                break;
            case 2:
                if (result == null || result.data == null || result.data.list == null
                        || result.data.list.size() <= 0)
                {
                    return;
                }
                adapter.addData(result.data.list);
                break;
            default:
                return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * First step of sharing: asks the server for an upload token. A code of 0 passes result.data
     * as the token to uploadToQiniu. The two failure messages tell a rejected request apart from a
     * network failure.
     */
    public void uploadImage(final File file)
    {
        final FinalHttp client = new FinalHttp();
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        client.post(ApiUrls.uploadTokenUrl, params, new AjaxCallBack<String>()
        {
            @Override
            public void onSuccess(String string)
            {
                String str = ResponseDecoder.decode(string.substring(2));
                BaseResult<String> result = gson
                        .fromJson(str, new com.google.gson.reflect.TypeToken<BaseResult<String>>()
                        {
                        }.getType());
                if (result.code == 0)
                {
                    uploadToQiniu(file, result.data);
                } else
                {
                    Snackbar.make(colorView, "上传失败1", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s)
            {
                Snackbar.make(colorView, "上传失败2", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared client for loadPage and loadImage; the other requests each create their own
     * FinalHttp.
     */
    FinalHttp httpClient = new FinalHttp();

    /**
     * Uploads the saved file with the cloud storage SDK. Files above the 1 MiB threshold go up in
     * 512 KiB chunks, so a 3 MiB file is sent as 6 chunks.
     */
    public void uploadToQiniu(final File bat, final String token)
    {
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(FixedZone.zone2)        // 设置区域
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // Object key is gallery_<user id>_<current millis>.png. currentUser is non-null here
        // because the share button only opens the dialog for a logged-in user.
        String key = "gallery_" + AppConstants.currentUser.id + "_" + System.currentTimeMillis() + ".png";
        uploadManager.put(bat, key, token,
                new UpCompletionHandler()
                {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res)
                    {
                        // On success the key given to the handler is passed on and posted to the
                        // server as the gallery image.
                        if (info.isOK())
                        {
                            shareToGallery(key);
                        } else
                        {
                            Snackbar.make(colorView, "分享失败", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }, null);
    }

    /**
     * Last step of sharing: registers the uploaded key together with the source image id and the
     * text from the describe dialog (describe).
     */
    public void shareToGallery(String url)
    {
        FinalHttp client = new FinalHttp();
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        params.put("img", "" + url);
        params.put("srcid", "" + srcId);
        params.put("title", describe);
        client.post(ApiUrls.addGalleryUrl, params, new AjaxCallBack<String>()
        {
            @Override
            public void onSuccess(String string)
            {
                String str = ResponseDecoder.decode(string.substring(2));
                BaseResult<Object> result = gson
                        .fromJson(str, new com.google.gson.reflect.TypeToken<BaseResult<Object>>()
                        {
                        }.getType());
                if (result.code == 0)
                {
                    Snackbar.make(colorView, "分享成功", Snackbar.LENGTH_SHORT).show();
                } else
                {
                    Snackbar.make(colorView, "分享失败", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s)
            {
                Snackbar.make(colorView, "分享失败", Snackbar.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Callback from DescribeDialogFragment. It keeps the entered text for shareToGallery, then
     * saves the current drawing and starts the upload chain.
     */
    @Override
    public void onImageSelected(String s, int selectIndex)
    {
        describe = s;
        saveBatFile(colorView.getBitmap());
    }

    /**
     * fav 1 adds and 0 removes, as chosen by the m_fav branch. liked is set from fav only when
     * the server returns code 0, not read back from the reply.
     */
    public void toggleFav(final int fav)
    {
        FinalHttp client = new FinalHttp();
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        params.put("imgid", "" + imgModel.id);
        params.put("add", "" + fav);
        client.post(ApiUrls.addImgUrl, params, new AjaxCallBack<String>()
        {
            @Override
            public void onSuccess(String string)
            {
                String str = ResponseDecoder.decode(string.substring(2));
                BaseResult<Object> result = gson
                        .fromJson(str, new com.google.gson.reflect.TypeToken<BaseResult<Object>>()
                        {
                        }.getType());
                // Only a server code of 0 changes liked and the icon. Any other code leaves both
                // as they were.
                if (result.code == 0)
                {
                    liked = fav == 1;
                    if (liked)
                    {
                        likeImg.setImageResource(R.drawable.color_liked);
                    } else
                    {
                        likeImg.setImageResource(R.drawable.color_like);
                    }
                } else
                {
                    Snackbar.make(recyclerView, getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s)
            {
                Snackbar.make(recyclerView, getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same steps as saveBitmap, but with a .bat name (the content is still PNG), then hands the
     * file to uploadImage. The file stays on disk after the upload.
     */
    public void saveBatFile(Bitmap b)
    {

        String path = AppConstants.getAppDirPath();
        long dataTake = System.currentTimeMillis();
        String jpegName = path + "/gallery_" + dataTake + ".bat";
        try
        {
            File file = new File(jpegName);
            if (!file.exists())
            {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fout = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            uploadImage(file);
        } catch (IOException e)
        {
            e.printStackTrace();
            Snackbar.make(colorView, "保存失败", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets paging before loading, so a swipe after the last page loads page 1 again.
     */
    @Override
    public void onRefresh()
    {
        page = 1;
        noMore = false;
        loadPage(1, page);
    }

    /**
     * Both are created in initAnimations. leftIn is played after the palette panel is made
     * visible; rightOut hides the panel when it finishes.
     */
    Animation leftIn = null;
    Animation rightOut = null;

    @OnClick(
            {R.id.color0, R.id.m_fav, R.id.m_delete, R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5, R.id.color6, R.id.m_pick, R.id.m_save, R.id.m_save_local, R.id.m_share, R.id.m_tab0, R.id.m_tab1, R.id.mashup})
    public void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            // Sets the brush to white without changing which swatch check mark is shown.
            case R.id.color0:
                colorView.setColor("#ffffff");
                break;
            // Removes the locally saved copy: the .bat file, the FinalDb row and the cached
            // bitmap, then hides the delete button. localid equals id (set in initData), so the
            // file name and the database filter refer to the same image.
            case R.id.m_delete:
                try
                {
                    File file = new File(AppConstants.getBatDirPath() + "/" + imgModel.localid + ".bat");
                    if (file.exists())
                    {
                        file.delete();
                    }
                    db.deleteByWhere(ImgModel.class, "localid = '" + imgModel.id + "'");
                    deleteImg.setVisibility(View.GONE);
                    isLocal = false;
                    imageLoader.clearMemoryCache(imgModel.localImg);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            // Buttons color1 to color6 map to indexes 0 to 5, because color0 is the separate white
            // button.
            case R.id.color1:
                selectColor(0);
                break;
            case R.id.color2:
                selectColor(1);
                break;
            case R.id.color3:
                selectColor(2);
                break;
            case R.id.color4:
                selectColor(3);
                break;
            case R.id.color5:
                selectColor(4);
                break;
            case R.id.color6:
                selectColor(5);
                break;
            case R.id.m_save:
                // Login gate used by save, fav and save-local. With no user the login screen
                // opens; with loggedIn set the action runs; otherwise the VIP dialog is shown.
                if (AppConstants.currentUser == null)
                {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (AppConstants.loggedIn)
                {
                    saveBitmap(colorView.getBitmap());
                } else
                {
                    Navigator.showVipDialog(this);
                }
                break;
            case R.id.m_fav:
                if (AppConstants.currentUser == null)
                {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (AppConstants.loggedIn)
                {
                    // Sends the opposite of the current state: 0 when liked, 1 otherwise.
                    toggleFav(liked ? 0 : 1);
                } else
                {
                    Navigator.showVipDialog(this);
                }
                break;
            case R.id.m_save_local:
                if (AppConstants.currentUser == null)
                {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (AppConstants.loggedIn)
                {
                    try
                    {
                        // Overwrites the image's own .bat file, the same path initColorView reads
                        // when isLocal is set.
                        File file = new File(AppConstants.getBatDirPath() + "/" + imgModel.localid + ".bat");
                        if (file.exists())
                        {
                            file.delete();
                        }
                        FileOutputStream fout = new FileOutputStream(file);
                        colorView.getBitmap()
                                .compress(Bitmap.CompressFormat.PNG, 100, fout);
                        fout.flush();
                        fout.close();
                        Snackbar.make(colorView, "保存成功", Snackbar.LENGTH_SHORT).show();
                        // Saves imgModel only if no row with its localid exists, so repeated saves
                        // never add duplicate rows.
                        List<ImgModel> models = db.findAllByWhere(ImgModel.class, "localid = '" + imgModel.id + "'");
                        //不存在则保存本地
                        if (models == null || models.size() <= 0)
                        {
                            db.save(imgModel);
                        }
                        // Clears the cached copy under localImg so later loads read the file just
                        // written.
                        imageLoader.clearMemoryCache(imgModel.localImg);
                        deleteImg.setVisibility(View.VISIBLE);
                        isLocal = true;
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        Snackbar.make(colorView, "保存失败", Snackbar.LENGTH_SHORT).show();
                    }
                } else
                {
                    Navigator.showVipDialog(this);
                }
                break;
            case R.id.m_share:
                if (AppConstants.currentUser == null)
                {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else
                {
                    // Sharing needs only a user, not loggedIn. The dialog reports back through
                    // onImageSelected.
                    DescribeDialogFragment.newInstance(imgModel.title).show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.m_pick:
                openColorPicker();
                break;
            // The two tabs swap between the server palette list and the saved palette list.
            case R.id.m_tab0:
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                recyclerView1.setVisibility(View.GONE);
                break;
            case R.id.m_tab1:
                swipeRefreshLayout.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.VISIBLE);
                break;
            case R.id.mashup:
                mashup.startAnimation(rightOut);
                break;
        }
    }

    /**
     * colorView is created in initColorView, and db and imageLoader in onCreate. isLocal records
     * whether a FinalDb row exists for this image.
     */
    ColorView colorView = null;
    ColorModel currentModel = new ColorModel();
    net.tsz.afinal.FinalDb db = null;
    net.tsz.afinal.FinalBitmap imageLoader = null;
    boolean isLocal = false;

    /**
     * Sets isLocal from the database and shows the delete button only when a saved row exists.
     */
    public void refreshDeleteState()
    {
        List<ImgModel> models = db.findAllByWhere(ImgModel.class, "localid = '" + imgModel.id + "'");
        if (models != null && models.size() > 0)
        {
            isLocal = true;
        } else
        {
            isLocal = false;
        }
        if (isLocal)
        {
            deleteImg.setVisibility(View.VISIBLE);
        } else
        {
            deleteImg.setVisibility(View.GONE);
        }
    }

    public void initAnimations()
    {
        leftIn = AnimationUtils.loadAnimation(this, R.anim.anim_left_in);
        rightOut = AnimationUtils.loadAnimation(this, R.anim.anim_right_out);
        rightOut.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mashup.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
    }


    /**
     * Must run first in onCreate, because later setup reads imgModel and these fields. Setting
     * localid to the server id keys the local file, the database row and localImg by that id.
     */
    public void initData()
    {
        imgModel = (ImgModel) getIntent().getSerializableExtra(AppConstants.keyModel);
        imgModel.localid = imgModel.id;
        imgModel.localImg = AppConstants.getBatDirUri() + "/" + imgModel.localid + ".bat";
        srcId = imgModel.id;
        title = imgModel.title;
        imgUrl = ApiUrls.dataHost + imgModel.imgbinary;
        rgbUrl = ApiUrls.dataHost + imgModel.imgrgb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        db = net.tsz.afinal.FinalDb.create(this);
        imageLoader = net.tsz.afinal.FinalBitmap.create(this);

        // Order matters: initData feeds the rest, refreshDeleteState sets isLocal before
        // initColorView reads it, and initColorView creates colorView before initColors selects a
        // color.
        initData();
        toolbar.setTitle(title);
        refreshDeleteState();
        initRefresh();
        initRecycler();
        reloadFirstPage();
        initColorView();
        loadFavState();
        initColors();
        initAnimations();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.color_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.m_back:
                colorView.undo();
                break;
            case R.id.m_clear:
                colorView.clear();
                break;
            // Toggles the palette panel. A hidden panel is shown and slid in; a visible one slides
            // out and is hidden when rightOut ends.
            case R.id.m_color:
                if (mashup.getVisibility() == View.GONE)
                {
                    mashup.setVisibility(View.VISIBLE);
                    mashup.startAnimation(leftIn);
                } else
                {
                    mashup.startAnimation(rightOut);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The drawing view fills the screen minus the status and navigation bars. On a 1080x1920
     * screen with bars of 72 and 144 it is 1080x1704.
     */
    public void initColorView()
    {
        int deviceSize[] = DeviceInfo.getScreenSize(this);
        int statusBarHeight = DeviceInfo.getStatusBarHeight((Context) this);
        int navBarHeight = DeviceInfo.getNavigationBarHeight(this);
        colorView = new ColorView(this, deviceSize[0],
                deviceSize[1] - statusBarHeight - navBarHeight);
        cantainer.addView(colorView);

        Bitmap bm = null;
        if (isLocal)
        {
            try
            {
                // decodeFile returns null when the file is missing or cannot be decoded, which
                // makes the code below download the image instead.
                bm = BitmapFactory
                        .decodeFile(AppConstants.getBatDirPath() + "/" + imgModel.id + ".bat");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (bm != null)
        {
            colorView.setBitmap(bm, null, false);
        } else
        {
            loadImage();
        }
    }

    public void loadImage()
    {
        // The download is stored in the app directory under the last path segment of imgUrl.
        String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        httpClient.download(imgUrl, AppConstants.getAppDirPath() + "/" + fileName,
                new AjaxCallBack<File>()
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoading(long count, long current)
                    {
                        super.onLoading(count, current);
                        // Progress in percent: 256000 of 1024000 bytes gives 25. At 100 the bar is
                        // hidden instead of updated.
                        int progress = (int) ((double) current / count * 100);
                        if (progress == 100)
                        {
                            progressBar.setVisibility(View.GONE);
                        } else
                        {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(progress);
                        }
                    }

                    @Override
                    public void onSuccess(File file)
                    {
                        progressBar.setVisibility(View.GONE);
                        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                        colorView.setBitmap(bm, null, false);
                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s)
                    {
                        super.onFailure(throwable, i, s);
                        progressBar.setVisibility(View.GONE);
                        Snackbar.make(recyclerView, "加载图片出错", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Only cf1..cf6, color1..color6 and colorCheck1..colorCheck6 enter the six-slot arrays. The
     * last saved palette becomes current and the saved list fills recyclerView1. Unlike the server
     * list, a tap there does not slide the panel out.
     */
    public void initColors()
    {
        layouts = new FrameLayout[6];
        colorTexts = new TextView[6];
        checks = new ImageView[6];
        colors = new String[6];

        layouts[0] = cf1;
        layouts[1] = cf2;
        layouts[2] = cf3;
        layouts[3] = cf4;
        layouts[4] = cf5;
        layouts[5] = cf6;

        colorTexts[0] = color1;
        colorTexts[1] = color2;
        colorTexts[2] = color3;
        colorTexts[3] = color4;
        colorTexts[4] = color5;
        colorTexts[5] = color6;

        checks[0] = colorCheck1;
        checks[1] = colorCheck2;
        checks[2] = colorCheck3;
        checks[3] = colorCheck4;
        checks[4] = colorCheck5;
        checks[5] = colorCheck6;

        List<ColorModel> list = db.findAll(ColorModel.class);
        if (list != null && list.size() > 0)
        {
            currentModel = list.get(list.size() - 1);
            ColorAdapter adapter = new ColorAdapter();
            adapter.setClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(View view, int position, Object object)
                {
                    ColorModel model = (ColorModel) object;
                    showColors(model);
                }
            });
            adapter.setData(list);
            recyclerView1.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity,
                    LinearLayoutManager.VERTICAL, false);
            recyclerView1.setLayoutManager(mLayoutManager);
            recyclerView1
                    .setItemAnimator(new DefaultItemAnimator());
            recyclerView1.setAdapter(adapter);
        } else
        {
            // With no saved palettes, a built-in five-color palette is used, so showColors always
            // has something to show.
            currentModel.colors = "#4cb4e7,#ffc09f,#ffee93,#e2dbbe,#a3a380,";
            currentModel.name = "海与天的边界";
        }

        showColors(currentModel);
    }

    /**
     * The dialog starts at the current brush color. Only the positive button applies a color; the
     * listener for color changes while picking does nothing.
     */
    public void openColorPicker()
    {
        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(ColorActivity.this).setTitle("选择颜色")
                .initialColor(colorView.getColor())
                .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                .noSliders()
                .density(12)
                .setOnColorSelectedListener(new com.flask.colorpicker.OnColorSelectedListener()
        {
            @Override
            public void onColorSelected(int i)
            {
            }
        }).setPositiveButton("确定", new com.flask.colorpicker.builder.ColorPickerClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, Integer[] integers)
            {
                colorView.setColor(i);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
            }
        }).build().show();
    }

    /**
     * Loads page 1 as a refresh (type 1), so the result replaces the server list.
     */
    public void reloadFirstPage()
    {
        page = 1;
        loadPage(1, page);
    }

    /**
     * Reads whether the image is already a favorite. fav == 1 sets liked and the filled icon. On
     * failure liked stays as it was.
     */
    public void loadFavState()
    {
        FinalHttp client = new FinalHttp();
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        params.put("id", "" + imgModel.id);
        client.post(ApiUrls.getImgDetailUrl, params, new AjaxCallBack<String>()
        {
            @Override
            public void onSuccess(String string)
            {
                String str = ResponseDecoder.decode(string.substring(2));
                BaseResult<ImgModel> result = gson
                        .fromJson(str, new com.google.gson.reflect.TypeToken<BaseResult<ImgModel>>()
                        {
                        }.getType());
                liked = result.data.fav == 1 ? true : false;
                if (liked)
                {
                    likeImg.setImageResource(R.drawable.color_liked);
                } else
                {
                    likeImg.setImageResource(R.drawable.color_like);
                }
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s)
            {
            }
        });
    }

    /**
     * Written by toggleFav and loadFavState, and read by the m_fav click to choose between adding
     * and removing.
     */
    private boolean liked = false;
}
