/*
 * Shows the user's favourite albums as a paged vertical list from ApiUrls.myFavAlbumUrl.
 * Pull-to-refresh reloads page 1 in mode 1 and replaces the list, while scrolling to the end
 * fetches currentPage in mode 2 and appends. handleResult advances currentPage and sets
 * noMorePages from each reply, and loadingMore keeps only one load-more request pending at a time.
 * Tapping an album opens AlbumDetailActivity with that model.
 */
package com.symeto.fillcolor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.activity.AlbumDetailActivity;
import com.symeto.fillcolor.adapter.AlbumAdapter;
import com.symeto.fillcolor.base.BaseFragment;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;
import com.symeto.fillcolor.model.AlbumModel;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.model.result.Page;

public class MyAlbumFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    AlbumAdapter adapter;
    private int currentPage = 1;
    /**
     * True once a reply marks the last page or carries no page; loadPage then refuses every
     * request until onRefresh clears it.
     */
    private boolean noMorePages;
    // Set while a next page is on its way, so it is not asked for twice.
    private boolean loadingMore;


    private void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getIntArray(R.array.gplus_colors));
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Fires when scrolling stops (state 0 is idle) with the last item visible. With 20 items,
        // last visible position 19 meets 19 >= 20 - 1. It then asks for currentPage, shows the
        // load-more row and scrolls to it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                int lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                // getChildCount counts the attached item views, so an empty list never triggers
                // loading more.
                int totalItemCount = manager.getChildCount();
                int countItem = manager.getItemCount();
                boolean isLastItem = (lastVisibleItem >= countItem - 1);
                if (!noMorePages && totalItemCount > 0 && newState == 0 && isLastItem) {
                    loadPage(2, currentPage);
                    adapter.showLoadMore();
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });

        // Failed image loads show image_load_error_normal in place of the album cover.
        net.tsz.afinal.FinalBitmap imageLoader = net.tsz.afinal.FinalBitmap.create(getContext());
        imageLoader.configLoadfailImage(R.drawable.image_load_error_normal);
        adapter = new AlbumAdapter(imageLoader);
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object obj) {
                // The adapter passes the clicked album as obj, and it travels to
                // AlbumDetailActivity as an extra under AppConstants.keyModel.
                AlbumModel model = (AlbumModel) obj;
                Intent intent = new Intent();
                intent.putExtra(AppConstants.keyModel, model);
                intent.setClass(getContext(), AlbumDetailActivity.class);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);

    }


    /**
     * @param mode mode ==1 refresh ,mode == 2 loadmore
     * @param page
     */
    public void loadPage(final int mode, long page) {

        // This check comes before the mode, so it also stops a mode 1 call from refresh(), which
        // shows no_more instead; only onRefresh clears the flag first.
        if (noMorePages) {
            Snackbar.make(recyclerView, getString(R.string.no_more), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // A second load-more while one is pending is dropped; mode 1 calls are not limited this
        // way.
        if (mode == 2 && loadingMore) {
            return;
        }
        if (mode == 2) {
            loadingMore = true;
        }

        net.tsz.afinal.FinalHttp httpClient = new net.tsz.afinal.FinalHttp();
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        params.put("page", "" + page);
        httpClient.post(ApiUrls.myFavAlbumUrl, params, new net.tsz.afinal.http.AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The flag is cleared in both callbacks so a failed page can be asked for again.
                if (mode == 2) {
                    loadingMore = false;
                }
                String key = s.substring(2);
                s = ResponseDecoder.decode(key);

                // Mode 1 stops the pull spinner and mode 2 removes the load-more row. This happens
                // before parsing, so the indicator goes away even when the reply has no data.
                if (mode == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    adapter.hideLoadMore();
                }
                BaseResult<Page<AlbumModel>> result = gson.fromJson(s, new com.google.gson.reflect.TypeToken<BaseResult<Page<AlbumModel>>>() {
                }.getType());
                handleResult(result, mode);
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                if (mode == 2) {
                    loadingMore = false;
                }
                if (mode == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    adapter.hideLoadMore();
                }

                Snackbar.make(recyclerView, MyAlbumFragment.this.getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void handleResult(BaseResult<Page<AlbumModel>> result, int mode) {
        // A reply with pageNumber 2 and lastPage false sets currentPage to 3; a null result, null
        // data or lastPage true sets noMorePages instead.
        if (result != null && result.data != null && !result.data.lastPage) {
            noMorePages = false;
            currentPage = result.data.pageNumber + 1;
        } else {
            noMorePages = true;
        }
        switch (mode) {
            case 1:
                // A refresh replaces the list with whatever the reply holds, even an empty list,
                // while a load-more appends only a non-empty list. Every early return skips
                // notifyDataSetChanged.
                if (result != null && result.data != null && result.data.list != null) {
                    adapter.setData(result.data.list);
                } else {
                    return;
                }
                break;
            case 2:
                if (result != null && result.data != null && result.data.list != null
                        && result.data.list.size() > 0) {
                    adapter.addData(result.data.list);
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        currentPage = 1;
        loadPage(1, currentPage);
    }

    /**
     * setupRefresh and setupRecyclerView must run before any request, because the request
     * callbacks use swipeRefreshLayout and adapter.
     */
    @Override
    public void initView(View view) {
        setupRefresh();
        setupRecyclerView();
        refresh();
        loadPage(1, currentPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Clearing noMorePages first is what lets a pull refresh load again after the last page was
     * reached.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        noMorePages = false;
        loadPage(1, currentPage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
