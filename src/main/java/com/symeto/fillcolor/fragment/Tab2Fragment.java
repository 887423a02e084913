/*
 * Shows gallery images in a two-column staggered grid with pull-to-refresh and loading of further
 * pages as the user nears the end. initView sets up the refresh listener and the adapter, then
 * reload asks for page 1; the scroll listener asks for pageNumber once the adapter's last shown
 * position passes loadThreshold of the list. loadPage posts a signed request and passes the
 * decoded, parsed reply to showResult, which replaces or appends rows and updates noMore and
 * pageNumber. Tapping an image opens DragActivity with a shared-element transition.
 */
package com.symeto.fillcolor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.activity.DragActivity;
import com.symeto.fillcolor.adapter.GalleryAdapter;
import com.symeto.fillcolor.base.BaseFragment;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.GalleryModel;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.model.result.Page;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;

public class Tab2Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fraction of the current item count at which the next page is requested, so loading starts
     * before the real end of the list.
     */
    protected final float loadThreshold = 0.8f;//初始设置加载数据的距列表底部的距离,用于计算列表该在什么时候加载数据

    GalleryAdapter adapter;
    /**
     * Set by showResult when the reply or its data is null or lastPage is true; while set,
     * loadPage only shows the no-more message until onRefresh clears it.
     */
    private boolean noMore;
    // Set while a next page is on its way, so it is not asked for twice.
    private boolean loadingMore;

    /**
     * Next page to request: 1 after reload or onRefresh, otherwise the server's page number plus
     * one.
     */
    private int pageNumber = 1;//加载第几页

    /**
     * Not private, as Tab2Fragment_ViewBinding writes these fields directly.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    public void initView(View view) {
        initSwipeRefresh();
        initRecyclerView();
        reload();
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);// 监听刷新
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getIntArray(R.array.gplus_colors));// 刷新颜色
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int totalItemCount = adapter.getItemCount(); //当前列表的长度
                    //当现实列表的最后一条项目显示时就意味着后面已经没有了，这时就应该开始加载更多的数据
                    //(loadThreshold)之后的项目就开始加载数据，这是一种合理的加载方式
                    int lastItemPosition = (int) (totalItemCount * loadThreshold);
                    int lastShowItemPostion = adapter.getLastPosition();//取得列表项显示的最后一条的位置
                    // Example: with 20 items the threshold position is (int)(20 * 0.8) = 16, so a
                    // page is requested once getLastPosition() reaches 15; loadPage itself drops a
                    // second request while one is pending.
                    if (lastShowItemPostion >= lastItemPosition - 1 && !noMore) {
                        loadPage(2, pageNumber);
                    }
                }
            }
        });
        net.tsz.afinal.FinalBitmap imageLoader = net.tsz.afinal.FinalBitmap.create(getContext());
        imageLoader.configLoadfailImage(R.drawable.image_load_error_normal);
        adapter = new GalleryAdapter(recyclerView, imageLoader);
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                final GalleryModel model = (GalleryModel) o;

                Intent intent = new Intent(view.getContext(), DragActivity.class);
                // The next screen receives the full image address, fillHost followed by the
                // model's img path, plus its srcid.
                intent.putExtra(AppConstants.keyImg, ApiUrls.fillHost + model.img);
                intent.putExtra(AppConstants.keyId, model.srcid);
                // The tapped view is named "photoImg" and that name is given to
                // makeSceneTransitionAnimation, making the view the shared element of the activity
                // start.
                ViewCompat.setTransitionName(view, "photoImg");

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, ViewCompat.getTransitionName(view));
                android.support.v4.app.ActivityCompat.startActivity(view.getContext(), intent, options.toBundle());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void reload() {
        pageNumber = 1;
        loadPage(1, pageNumber);
    }

    /**
     * type 1 fetches a first page and ends the refresh spinner; type 2 fetches a further page. The
     * page number is added as the "page" parameter to the signed parameters from RequestSigner.
     */
    public void loadPage(final int type, long page) {
        if (noMore) {
            Snackbar.make(recyclerView, getString(R.string.no_more), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Overlap is prevented only for type 2; onSuccess and onFailure both clear loadingMore.
        if (type == 2 && loadingMore) {
            return;
        }
        if (type == 2) {
            loadingMore = true;
        }
        net.tsz.afinal.FinalHttp httpClient = new net.tsz.afinal.FinalHttp();
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();//新建请求参数
        params.put("page", "" + page);
        httpClient.post(ApiUrls.getGalleryUrl, params, new net.tsz.afinal.http.AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply's first two characters are skipped before ResponseDecoder decodes the
                // rest into the JSON parsed below.
                if (type == 2) {
                    loadingMore = false;
                }
                // 解码
                String responseDecodeStr = ResponseDecoder.decode(result.substring(2));
                if (type == 1)
                    swipeRefreshLayout.setRefreshing(false);
                // The anonymous TypeToken subclass keeps the generic type so Gson builds
                // GalleryModel items.
                BaseResult<Page<GalleryModel>> baseResult = gson.fromJson(responseDecodeStr, new com.google.gson.reflect.TypeToken<BaseResult<Page<GalleryModel>>>() {
                }.getType());
                showResult(baseResult, type);
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo,
                          String strMsg) {
                              if (type == 2) {
                                  loadingMore = false;
                              }
                if (type == 1)
                    swipeRefreshLayout.setRefreshing(false);
                // A failure leaves rows, noMore and pageNumber unchanged and only reports the
                // network error.
                Snackbar.make(recyclerView, Tab2Fragment.this.getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void showResult(BaseResult<Page<GalleryModel>> baseResult, int type) {
        // Example: a reply with pageNumber 2 and lastPage false sets pageNumber to 3; a null
        // reply, null data or lastPage true sets noMore and keeps pageNumber.
        if (baseResult == null || baseResult.data == null || baseResult.data.lastPage) {
            noMore = true;
        } else {
            noMore = false;
            // 有效的就设置page
            pageNumber = baseResult.data.pageNumber + 1;
        }
        switch (type) {
            case 1:
                // A missing or empty list returns before notifyDataSetChanged, keeping the
                // previous rows.
                if (baseResult == null || baseResult.data == null || baseResult.data.list == null || baseResult.data.list.size() <= 0)
                    return;
                adapter.setData(baseResult.data.list);
                break;
            case 2:
                if (baseResult == null || baseResult.data == null || baseResult.data.list == null || baseResult.data.list.size() <= 0)
                    return;
                adapter.addData(baseResult.data.list);
                break;
            default:
                return;
        }
        adapter.notifyDataSetChanged();
    }

    public void scrollToTop() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        layoutManager.scrollToPosition(0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Clears noMore as well, which reload does not, so a pull after the last page still
        // requests page 1.
        pageNumber = 1;
        noMore = false;
        loadPage(1, pageNumber);
    }
}
