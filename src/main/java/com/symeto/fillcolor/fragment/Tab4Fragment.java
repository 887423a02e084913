/*
 * Shows a paged list of ColorModel items fetched from ApiUrls.getRgbUrl, with pull-to-refresh
 * loading page 1 and scrolling to the bottom loading the next page. loadPage posts a signed
 * request carrying the page number, strips two characters from the reply, decodes it, and parses
 * it as BaseResult<Page<ColorModel>>. handleResult then sets nextPage and noMoreData and either
 * replaces (type 1) or appends (type 2) the adapter's items. The scroll listener, the request
 * callbacks and the refresh methods all read and write these three fields, and a tapped row opens
 * ColorDetailActivity with its model.
 */
package com.symeto.fillcolor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.activity.ColorDetailActivity;
import com.symeto.fillcolor.adapter.ColorAdapter;
import com.symeto.fillcolor.base.BaseFragment;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.ColorModel;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.model.result.Page;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;
import com.symeto.fillcolor.listener.OnItemClickListener;

public class Tab4Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in setupRecyclerView; the request callbacks and handleResult use it, so initView
     * must have run before any reply arrives.
     */
    ColorAdapter adapter;
    /**
     * 下一页
     */
    private int nextPage = 1;
    /**
     * 最后一页
     */
    private boolean noMoreData;
    // Set while a next page is on its way, so it is not asked for twice.
    private boolean loadingMore;

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getIntArray(R.array.gplus_colors));
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Despite the names, itemCount holds the attached child views and childCount the
                // total items. For example, with 20 items and position 19 visible once scrolling
                // stops, 19 >= 19 triggers loading nextPage.
                int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                int itemCount = layoutManager.getChildCount();
                int childCount = layoutManager.getItemCount();
                if (!noMoreData && itemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition >= childCount - 1) {
                    loadPage(2, nextPage);
                    adapter.showLoadMore();
                    //移动到最后一项
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
        net.tsz.afinal.FinalBitmap.create(getContext()).configLoadfailImage(R.drawable.image_load_error_normal);
        adapter = new ColorAdapter();
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // Rows carry ColorModel objects, which putExtra accepts, so the detail screen gets
                // the whole model under AppConstants.keyModel.
                ColorModel model = (ColorModel) item;
                Intent intent = new Intent();
                intent.putExtra(AppConstants.keyModel, model);
                intent.setClass(getContext(), ColorDetailActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * 加载一页数据，type 为 1 时刷新，为 2 时加载更多
     */
    public void loadPage(final int type, long page) {
        // Once the last page is flagged, every load is refused with a message. onRefresh() clears
        // the flag, but refresh() does not.
        if (noMoreData) {
            Snackbar.make(recyclerView, getString(R.string.no_more), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Only load-more requests are kept to one at a time; type 1 refreshes are never blocked by
        // this flag.
        if (type == 2 && loadingMore) {
            return;
        }
        if (type == 2) {
            loadingMore = true;
        }
        net.tsz.afinal.FinalHttp httpClient = new net.tsz.afinal.FinalHttp();

        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        // The page number is sent as a decimal string, e.g. "3".
        params.put("page", page + "");
        httpClient.post(ApiUrls.getRgbUrl, params, new net.tsz.afinal.http.AjaxCallBack<String>() {
            @Override public void onSuccess(String result) {
                if (type == 2) {
                    // The flag is cleared before parsing, so an exception further down cannot
                    // leave load-more blocked.
                    loadingMore = false;
                }
                //截取掉前两位字符
                result = result.substring(2);
                // The remainder after the two-character prefix is decoded; a reply shorter than
                // two characters throws in substring before this point.
                String decryResult = ResponseDecoder.decode(result);
                // Any type other than 1 is treated as load-more here, removing the footer row that
                // showLoadMore added.
                if (type == 1) swipeRefreshLayout.setRefreshing(false);
                else adapter.hideLoadMore();
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // ColorModel objects inside the page list rather than plain maps.
                BaseResult<Page<ColorModel>> responseResult = gson.fromJson(decryResult, new com.google.gson.reflect.TypeToken<BaseResult<Page<ColorModel>>>() {}.getType());
                handleResult(responseResult, type);

            }

            // A failed request leaves the list, nextPage and noMoreData as they were, so the same
            // page is asked for again on the next scroll to the bottom.
            @Override public void onFailure(Throwable e, int errorNo, String strMsg) {
                if (type == 2) {
                    loadingMore = false;
                }
                if (type == 1) swipeRefreshLayout.setRefreshing(false);
                else adapter.hideLoadMore();
                Snackbar.make(recyclerView, Tab4Fragment.this.getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Paging state is set before the list is checked. A page with pageNumber 3 and lastPage false
     * gives nextPage 4. A null result, null data or lastPage true sets noMoreData, which blocks
     * further loads until onRefresh. An empty or null list returns without touching the adapter.
     */
    public void handleResult(BaseResult<Page<ColorModel>> responseResult, int type) {

        //是否有下一页
        if (responseResult != null && responseResult.data != null && !responseResult.data.lastPage) {
            noMoreData = false;
            nextPage = responseResult.data.pageNumber + 1;
        } else {
            noMoreData = true;
        }
        switch (type) {
            case 1:
                if (responseResult == null || responseResult.data == null || responseResult.data.list == null || responseResult.data.list.size() <= 0)
                    return;
                adapter.setData(responseResult.data.list);
                break;
            case 2:
                if (responseResult == null || responseResult.data == null || responseResult.data.list == null || responseResult.data.list.size() <= 0)
                    return;
                adapter.addData(responseResult.data.list);
                break;
            default:
                return;
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Used for the first load from initView; it resets only nextPage and leaves noMoreData as it
     * is.
     */
    public void refresh() {
        nextPage = 1;
        loadPage(1, nextPage);
    }

    public void scrollToTop() {
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public void initView(View view) {
        // The adapter and listeners are set up before refresh starts the first request, so its
        // reply finds them ready.
        setupSwipeRefresh();
        setupRecyclerView();
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override public void onStart() {
        super.onStart();

    }

    @Override
    public void onRefresh() {
        // Clearing noMoreData here is what lets a pull-to-refresh load again once the last page
        // has been reached.
        nextPage = 1;
        noMoreData = false;
        loadPage(1, nextPage);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onStop() {
        super.onStop();
    }

}
