/*
 * Shows the user's images, fetched page by page from the myFavImgUrl endpoint, in a two-column
 * staggered grid; tapping an item opens ColorActivity with its model. loadPage posts a signed
 * request carrying the page number, then strips, decodes and parses the reply with Gson.
 * handleResult uses the parsed reply to update pageNumber and isEnd, and then replaces the
 * adapter's items (loadType 1) or appends to them (loadType 2). Type 1 comes from setup and
 * pull-to-refresh, and type 2 from the scroll listener once the list nears its end. loadingMore
 * keeps type 2 requests to one at a time.
 */
package com.symeto.fillcolor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.activity.ColorActivity;
import com.symeto.fillcolor.adapter.ImgAdapter;
import com.symeto.fillcolor.base.BaseFragment;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.ImgModel;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.model.result.Page;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.view.PositionHelper;
import com.symeto.fillcolor.view.StateView;
import com.symeto.fillcolor.view.WrapperAdapter;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MyImgFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The next page to request; handleResult sets it to the page number the server returned plus
     * one.
     */
    private int pageNumber = 1;
    /**
     * While this is true, loadPage only shows the no-more message. handleResult sets it from each
     * reply, and onRefresh clears it.
     */
    private boolean isEnd;
    // Set while a next page is on its way, so it is not asked for twice.
    private boolean loadingMore;
    protected final float loadThreshold = 0.8f;

    ImgAdapter adapter;
    FinalBitmap imageLoader;
    StateView stateView = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab0;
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getIntArray(R.array.gplus_colors));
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
                int totalItemCount;

                // With 25 items the threshold is (int)(25 * 0.8) = 20, so when scrolling stops
                // with the adapter's last position at 19 or more, the next page is asked for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    totalItemCount = adapter.getItemCount();
                    int threshold = (int) (totalItemCount * loadThreshold);

                    if (adapter.getLastPosition() >= threshold - 1) {
                        if (!isEnd) {
                            // Passes the field pageNumber, which holds the next page recorded from
                            // the last successful reply.
                            loadPage(2, (long) pageNumber);
                        }
                    }
                }
            }
        });

        imageLoader = FinalBitmap.create(getContext());
        imageLoader.configLoadfailImage(R.drawable.image_load_error_normal);

        adapter = new ImgAdapter(recyclerView, imageLoader);
        WrapperAdapter wrapper = new WrapperAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                ImgModel model = (ImgModel) object;
                Intent intent = new Intent();
                intent.putExtra(AppConstants.keyModel, model);
                intent.setClass(getContext(), ColorActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(wrapper);

        stateView = new StateView(getContext());
        stateView.setState(StateView.LoadingState.Loading);
        PositionHelper.setFooterView(recyclerView, stateView);
    }

    /**
     * 分页获取图片列表
     *
     * @param pageNumber
     */
    public void loadPage(final int loadType, final long pageNumber) {
        // The end check comes before everything else, so a refresh has to clear isEnd before
        // calling here, as onRefresh does.
        if (isEnd) {
            Snackbar.make(recyclerView, getString(R.string.no_more), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // A scroll-triggered request is dropped while another is in flight; loadType 1 requests
        // are never blocked by this flag.
        if (loadType == 2 && loadingMore) {
            return;
        }
        if (loadType == 2) {
            loadingMore = true;
        }

        FinalHttp client = new FinalHttp();
        // Starts from the parameters that RequestSigner builds and adds the page number to them as
        // a string.
        AjaxParams params = RequestSigner.createSignedParams();
        params.put("page", "" + pageNumber);

        client.post(ApiUrls.myFavImgUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // The flag is cleared before decoding and parsing, so an exception thrown there
                // cannot leave later page loads blocked.
                if (loadType == 2) {
                    loadingMore = false;
                }
                // Drops the first two characters of the reply before decoding; a reply shorter
                // than two characters throws StringIndexOutOfBoundsException here.
                String responseData = ResponseDecoder.decode(response.substring(2));

                if (loadType == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // BaseResult<Page<ImgModel>> rather than raw maps.
                BaseResult<Page<ImgModel>> result = gson.fromJson(responseData, new com.google.gson.reflect.TypeToken<BaseResult<Page<ImgModel>>>() {
                }.getType());

                handleResult(result, loadType);
            }

            @Override
            public void onFailure(Throwable e, int status, String result) {
                // Failure clears the in-flight flag so the next idle scroll can retry, and it
                // leaves pageNumber and isEnd as they were.
                if (loadType == 2) {
                    loadingMore = false;
                }
                if (loadType == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Snackbar.make(recyclerView, MyImgFragment.this.getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    public void handleResult(BaseResult<Page<ImgModel>> result, int loadType) {
        // A missing result, a missing data or a lastPage reply ends paging. Otherwise the next
        // page follows the one returned, so a reply for page 3 sets pageNumber to 4.
        if (result == null || result.data == null || result.data.lastPage) {
            isEnd = true;
            stateView.setState(StateView.LoadingState.TheEnd);
        } else {
            isEnd = false;
            pageNumber = result.data.pageNumber + 1;
        }

        switch (loadType) {
            case 1:
                // The first page replaces the items shown, and an empty one clears them.
                if (result != null && result.data != null && result.data.list != null) {
                    adapter.setData(result.data.list);
                } else {
                    return;
                }
                break;
            case 2:
                // A next page is appended only when it holds items; an empty or missing list
                // returns before the notify below.
                if (result != null && result.data != null && result.data.list != null && result.data.list.size() > 0) {
                    adapter.addData(result.data.list);
                } else {
                    return;
                }
                break;
            // Any other loadType changes only isEnd and pageNumber and triggers no redraw.
            default:
                return;
        }

        // Reached only after a setData or addData above, because every return in the switch skips
        // it.
        adapter.notifyDataSetChanged();
    }

    public void reloadFirstPage() {
        pageNumber = 1;
        loadPage(1, pageNumber);
    }


    @Override
    public void initView(View view) {
        initRefresh();
        initRecyclerView();
        reloadFirstPage();
        loadPage(1, pageNumber);
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page and clears isEnd so the request below goes through.
        // handleResult moves the footer back to TheEnd if the reply is the last page.
        pageNumber = 1;
        isEnd = false;
        stateView.setState(StateView.LoadingState.Loading);
        loadPage(1, pageNumber);
    }
}
