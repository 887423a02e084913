/*
 * Shows the gallery list from ApiUrls.myGalleryUrl as a two-column staggered grid, loaded one page
 * at a time. onCreate asks for page 1, pull-to-refresh starts again at page 1, and a scroll
 * listener asks for nextPage when scrolling stops near the end of the list. Every request goes
 * through loadPage. Its callback decodes the body, parses it with the inherited gson into a
 * BaseResult of Page, and passes it to handleResult. handleResult updates the shared nextPage and
 * lastPage fields, then either replaces (type 1) or appends (type 2) the adapter's items. Tapping
 * a tile opens DragActivity with a shared-element transition.
 */
package com.symeto.fillcolor.activity;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.symeto.fillcolor.R;
import com.symeto.fillcolor.adapter.GalleryAdapter;
import com.symeto.fillcolor.base.BaseActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.GalleryModel;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.model.result.Page;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;

/**
 * Implements OnRefreshListener so that the SwipeRefreshLayout calls onRefresh on this activity
 * directly; setupRefresh registers it.
 */
public class MyGarellyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Created in setupRecycler. The scroll listener and the loadPage callbacks both use it, so
     * setupRecycler must have run before any reply arrives.
     */
    GalleryAdapter adapter;

    /**
     * Changed in only three places: set to the server's pageNumber + 1 in handleResult, and reset
     * to 1 by onRefresh and by loadFirstPage.
     */
    private int nextPage = 1; // 下一页
    /**
     * Once this is true, loadPage refuses every request with a no-more message until onRefresh
     * sets it back to false.
     */
    private boolean lastPage = false;// 是否到达最后一页
    // Set while a next page is on its way, so it is not asked for twice.
    private boolean loadingMore;

    /**
     * Example: with 20 items the trigger position is (int)(20 * 0.8) - 1 = 15.
     */
    protected final float loadThreshold = 0.8f; // 预加载阈值, 显示位置达到数据总数的80%时加载下一页

    private void setupRefresh() {


        // 设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);

        // 设置下拉刷新的配色方案
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));

    }

    private void setupRecycler() {
        // 使用此设置可提高性能。如果知道对RecyclerView的更改不会更改RecyclerView的大小，则将其设置为true。
        recyclerView.setHasFixedSize(true);
        // 设置布局管理器
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // 设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // The check runs only when scrolling settles to idle, so one fling causes at most one
        // check.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);

                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();

                // 停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 预加载阀值
                    int size = (int) (adapter.getItemCount() * loadThreshold);
                    if (adapter.getLastPosition() >= size - 1) {
                        // 加载更多
                        if (!lastPage)
                            loadPage(2, nextPage);
                    }

                }
            }
        });

        // The loader is passed to the adapter, and any image that fails to load shows
        // image_load_error_normal.
        FinalBitmap imageLoader = FinalBitmap.create(this);
        imageLoader.configLoadfailImage(R.drawable.image_load_error_normal);

        adapter = new GalleryAdapter(recyclerView, imageLoader);

        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object obj) {
                // 带共享元素动画打开图片
                final GalleryModel model = (GalleryModel) obj;
                Intent intent = new Intent(v.getContext(), DragActivity.class);
                // model.img is appended to ApiUrls.fillHost to build the image address that
                // DragActivity receives, and srcid goes with it under keyId.
                intent.putExtra(AppConstants.keyImg, ApiUrls.fillHost + model.img);
                intent.putExtra(AppConstants.keyId, model.srcid);
                // The tapped view gets this transition name just before launch, and the name is
                // read back to build the animation. The receiving screen must mark its shared view
                // with the same name for the transition to match.
                String transitionName = "photoImg";
                ViewCompat.setTransitionName(v, transitionName);
                ActivityOptionsCompat options = ActivityOptionsCompat

                        .makeSceneTransitionAnimation(MyGarellyActivity.this, v, ViewCompat.getTransitionName(v));
                ActivityCompat.startActivity(v.getContext(), intent, options.toBundle());
            }
        });

        recyclerView.setAdapter(adapter);

    }

    /**
     * type 1 is a refresh or first load, and its reply replaces the list; type 2 is a load-more,
     * and its reply is appended. page is sent as a decimal string. The method does nothing when
     * lastPage is set or when a type 2 request is already pending. Refreshes are never held back.
     */
    public void loadPage(final int type, long page) {


        if (lastPage) {
            Snackbar.make(recyclerView, getString(R.string.no_more), Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (type == 2 && loadingMore) {
            return;
        }
        // The flag is raised before the post and lowered in both callbacks, so every type 2
        // request that starts also clears it.
        if (type == 2) {
            loadingMore = true;
        }

        FinalHttp httpClient = new FinalHttp();
        AjaxParams params = RequestSigner.createSignedParams();
        params.put("page", page + "");

        httpClient.post(ApiUrls.myGalleryUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                // The flag is cleared before decoding, so an exception while parsing cannot leave
                // load-more blocked.
                if (type == 2) {
                    loadingMore = false;
                }
                // The first two characters of the body are dropped, and ResponseDecoder turns the
                // rest into the JSON text that gson parses below.
                String result = ResponseDecoder.decode(data.substring(2));
                if (type == 1) // 下拉刷新
                    swipeRefreshLayout.setRefreshing(false);

                // The anonymous TypeToken keeps the nested generic types, so gson builds
                // GalleryModel objects rather than plain maps.
                BaseResult<Page<GalleryModel>> reslult = gson.fromJson(result, new TypeToken<BaseResult<Page<GalleryModel>>>
                        () {
                }.getType());


                handleResult(reslult, type);
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                if (type == 2) {
                    loadingMore = false;
                }
                if (type == 1) // 下拉刷新
                    swipeRefreshLayout.setRefreshing(false);
                // A failure leaves nextPage and lastPage unchanged, so the next trigger asks for
                // the same page again.
                Snackbar.make(recyclerView, getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Paging state is updated before the list is checked, so even an empty or missing reply
     * changes lastPage. Example: a reply with pageNumber 3 and lastPage false sets nextPage to 4.
     * A null result, null data or lastPage true sets lastPage to true and leaves nextPage as it
     * was.
     */
    public void handleResult(BaseResult<Page<GalleryModel>> result, int type) {
        if (result != null && result.data != null && !result.data.lastPage) {
            lastPage = false;
            nextPage = result.data.pageNumber + 1;
        } else {
            lastPage = true;
        }


        switch (type) {
            case 1:// 下拉刷新

                // An empty list returns before notifyDataSetChanged, so a refresh that comes back
                // empty keeps showing the old items.
                if (result == null || result.data == null || result.data.list == null
                        || result.data.list.size() <= 0)
                    return;
                adapter.setData(result.data.list);


                break;
            case 2:
                // 加载数据数据
                if (result == null || result.data == null || result.data.list == null
                        || result.data.list.size() <= 0)
                    return;
                adapter.addData(result.data.list);
                break;
            default:
                // Unknown types still change the paging state above but never touch the adapter.
                return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting lastPage is needed because loadPage would otherwise refuse the refresh once
        // the final page had been reached.
        nextPage = 1;
        lastPage = false;
        loadPage(1, nextPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mygarelly;
    }

    @Override
    public void initViews() {

        setupRefresh();
        setupRecycler();

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Unlike onRefresh, this leaves lastPage unchanged. It relies on lastPage still being false,
     * as it is when the activity is created.
     */
    public void loadFirstPage() {
        nextPage = 1;
        loadPage(1, nextPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The reply callbacks use recyclerView, swipeRefreshLayout and
        // adapter, so these must exist by the time the reply comes back.
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
