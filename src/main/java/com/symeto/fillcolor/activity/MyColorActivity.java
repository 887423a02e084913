/*
 * Lists the color schemes stored in the local FinalDb database and opens ColorDetailActivity for
 * the one tapped. Data is read in a single pass: loadData puts every stored ColorModel into the
 * adapter and sets isLastPage, which stops the scroll listener from asking for more.
 * Swipe-to-refresh clears isLastPage and reads the table again. page and the arguments of loadData
 * are passed along but do not change what is read.
 */
package com.symeto.fillcolor.activity;

import net.tsz.afinal.FinalDb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.adapter.ColorAdapter;
import com.symeto.fillcolor.base.BaseActivity;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.ColorModel;

import java.util.List;

public class MyColorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Only ever reset to 1 and never advanced, because every load reads the whole table.
     */
    private int page = 1;
    /**
     * Once true, the scroll listener stops loading and loadData returns early with a no-more
     * message. Only onRefresh sets it back to false.
     */
    private boolean isLastPage;
    ColorAdapter adapter;
    Activity activity;
    FinalDb database = null;
    List<ColorModel> colorList = null;

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));

    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast relies on the LinearLayoutManager set on this list above.
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // Loads more only when scrolling has stopped, items are visible, more data may
                // exist and the last item is on screen. For example, with 8 items, lastVisibleItem
                // 7 >= 8 - 1 passes.
                if (!isLastPage && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1) {

                    //加载更多数据
                    loadData(2, page);
                    // showLoadMore is called after loadData has already replaced the data. The
                    // list then scrolls to its final position.
                    adapter.showLoadMore();
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);


                }
            }
        });


        net.tsz.afinal.FinalBitmap.create(this).configLoadfailImage(R.drawable.image_load_error_normal);
        adapter = new ColorAdapter();
        adapter.setClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, Object item) {

                final ColorModel model = (ColorModel) item;
                // A stored row's id is its row key; the scheme's id is in localid.
                model.id = model.localid;


                Intent intent = new Intent();
                intent.putExtra(AppConstants.keyModel, model);
                intent.setClass(MyColorActivity.this, ColorDetailActivity.class);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    // All saved colors are shown at once, so the first load is also the last page.
    public void loadData(int type, long limit) {
        // With isLastPage set, nothing is read and the Snackbar reports that there is nothing
        // more.
        if (isLastPage) {
            Snackbar.make(recyclerView, getString(R.string.no_more), Snackbar.LENGTH_SHORT).show();

            return;
        }
        // The read below runs on this thread, so the refresh spinner can be stopped at once.
        swipeRefreshLayout.setRefreshing(false);
        // findAll reads every stored row; type and limit play no part in it.
        colorList = database.findAll(ColorModel.class);
        adapter.setData(colorList);
        adapter.notifyDataSetChanged();
        isLastPage = true;

    }

    @Override
    public void onRefresh() {
        // Clearing isLastPage is what lets loadData read the table again.
        page = 1;
        isLastPage = false;
        loadData(1, page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycolor;
    }

    @Override
    public void initViews() {
        initRefresh();
        initRecyclerView();
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }

    /**
     * Unlike onRefresh, reload leaves isLastPage as it is, so once the first load has run it only
     * shows the no-more message.
     */
    public void reload() {
        page = 1;
        loadData(1, page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database must exist before reload reads from it through loadData. loadData also uses
        // the adapter and swipeRefreshLayout, so initViews must have run by this point.
        database = FinalDb.create(this);
        // This list is replaced by the one loadData reads during reload.
        colorList = database.findAll(ColorModel.class);
        reload();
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
