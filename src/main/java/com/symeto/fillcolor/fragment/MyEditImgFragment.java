/*
 * Shows the images saved in the local FinalDb store as a two-column staggered grid, and tapping
 * one opens ColorActivity with that model. A single loadPage call reads the whole store. That call
 * marks the list as ended first, so the scroll listener that would fetch a next page stops asking
 * after the first read. Pull-to-refresh clears the end flag and reads the store again. The store
 * opened in onCreate must exist before initView triggers the first read.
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
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.ImgModel;
import com.symeto.fillcolor.view.PositionHelper;
import com.symeto.fillcolor.view.StateView;
import com.symeto.fillcolor.view.WrapperAdapter;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

/**
 * 我的填色
 */
public class MyEditImgFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Every path in this class leaves this at 1, because the local read does not page.
     */
    private int pageNumber = 1;
    private boolean isEnd;
    protected final float loadThreshold = 0.8f;

    ImgAdapter adapter;
    FinalBitmap imageLoader;
    FinalDb storage = null;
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
        // loadPage reads through this handle, so it must be set before the first load runs.
        storage = FinalDb.create(getContext());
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

                // The check runs only when scrolling comes to rest. With 10 items the threshold is
                // (int)(10 * 0.8) = 8, so a load is asked for once the adapter's last position
                // reaches 7 or more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    totalItemCount = adapter.getItemCount();
                    int threshold = (int) (totalItemCount * loadThreshold);

                    if (adapter.getLastPosition() >= threshold - 1) {
                        if (!isEnd) {
                            // Not reached once a read has run: loadPage sets isEnd before
                            // querying, and only onRefresh clears it, just before reading again.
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
                // ImgModel must be Parcelable or Serializable for this putExtra overload to apply,
                // and ColorActivity receives the whole model under keyModel.
                ImgModel model = (ImgModel) object;
                Intent intent = new Intent();
                intent.putExtra(AppConstants.keyModel, model);
                intent.setClass(getContext(), ColorActivity.class);
                startActivity(intent);
            }
        });
        // The recycler is given the wrapper rather than the ImgAdapter, and PositionHelper then
        // attaches the state view to it as the footer.
        recyclerView.setAdapter(wrapper);

        stateView = new StateView(getContext());
        stateView.setState(StateView.LoadingState.Loading);
        PositionHelper.setFooterView(recyclerView, stateView);
    }

    /**
     * 数据库获取
     *
     * @param pageNumber
     */
    public void loadPage(int type, final long pageNumber) {
        if (isEnd) {
            Snackbar.make(recyclerView, getString(R.string.no_more), Snackbar.LENGTH_SHORT).show();
            return;
        }

        // The store is queried synchronously, so any pull-to-refresh spinner is stopped at once.
        swipeRefreshLayout.setRefreshing(false);

        // The end state and isEnd are set before the query. After this, every scroll check stops,
        // and any reloadFirstPage call ends at the guard above, until onRefresh clears the flag.
        stateView.setState(StateView.LoadingState.TheEnd);
        isEnd = true;

        // Reads every stored ImgModel row; the type and pageNumber arguments play no part in the
        // query.
        List<ImgModel> localImages = storage.findAll(ImgModel.class);

        // A null result leaves the adapter's current items in place; an empty one clears them.
        if (localImages != null) {
            for (ImgModel model : localImages) {
                // Overwrites each model's id with its localid, so the id on every model given to
                // the adapter is the local row key.
                model.id = model.localid;
            }

            adapter.setData(localImages);
            adapter.notifyDataSetChanged();
        }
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
    }

    @Override
    public void onRefresh() {
        // isEnd must be cleared first, or loadPage would only show the no-more message. The
        // Loading footer set here is replaced by TheEnd inside loadPage.
        pageNumber = 1;
        isEnd = false;
        stateView.setState(StateView.LoadingState.Loading);
        loadPage(1, pageNumber);
    }
}
