/*
 * Shows articles as a paged vertical list with pull-to-refresh and loading of further pages at the
 * bottom. initView sets up the refresh listener and the adapter, then reload asks for page 1;
 * reaching the last row asks for pageNumber and shows the adapter's load-more state. loadPage
 * posts a signed request and hands the decoded, parsed reply to showResult, which replaces or
 * appends rows and updates noMore and pageNumber. Tapping an article opens WebDetailActivity for
 * it.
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
import com.symeto.fillcolor.activity.WebDetailActivity;
import com.symeto.fillcolor.adapter.ArticleAdapter;
import com.symeto.fillcolor.base.BaseFragment;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.ArticleModel;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.model.result.Page;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;

public class Tab3Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    ArticleAdapter adapter;
    /**
     * Becomes true when showResult gets a null reply, null data or the last page; while true,
     * loadPage only shows the no-more message, and onRefresh is the one place that clears it.
     */
    private boolean noMore;
    // Set while a next page is on its way, so it is not asked for twice.
    private boolean loadingMore;

    /**
     * Next page to request; reload and onRefresh set it to 1, a good reply sets it to the server's
     * page number plus one.
     */
    private int pageNumber = 1;//加载第几页

    /**
     * Kept non-private since Tab3Fragment_ViewBinding assigns these fields directly.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    public void initView(View view) {
        initSwipeRefresh();
        initRecyclerView();
        // Runs after initRecyclerView, because the reply handlers use the adapter it creates.
        reload();
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);// 监听刷新
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getIntArray(R.array.gplus_colors));// 刷新颜色
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getChildCount();
                int lastItemPosition = layoutManager.getItemCount() - 1;

                // Needs an idle list with laid-out rows whose last visible position is at or past
                // the last item, e.g. position 9 of 10 items.
                if (!noMore && totalItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= lastItemPosition) {
                    loadPage(2, pageNumber);
                    adapter.showLoadMore();
                    // The item count is read after showLoadMore, so this scrolls to the adapter's
                    // last position at that moment.
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
        net.tsz.afinal.FinalBitmap imageLoader = net.tsz.afinal.FinalBitmap.create(getContext());
        imageLoader.configLoadfailImage(R.drawable.image_load_error_normal);
        adapter = new ArticleAdapter(imageLoader);
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                ArticleModel model = (ArticleModel) o;
                Intent intent = new Intent();
                intent.putExtra(AppConstants.keyId, model.id);
                intent.putExtra(AppConstants.keyTitle, model.title);
                intent.putExtra(AppConstants.keyContent, model.content);
                // The page address is baseUrl followed by "view/" and the id, e.g. id 42 gives
                // baseUrl + "view/42".
                intent.putExtra(AppConstants.keyUrl, ApiUrls.baseUrl+"view/"+model.id);
                intent.setClass(getContext(), WebDetailActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void reload() {
        pageNumber = 1;
        loadPage(1, pageNumber);
    }

    /**
     * type 1 fetches a first page and ends the refresh spinner; type 2 fetches a further page and
     * hides the load-more state. page goes out as the "page" parameter with the signed parameters
     * from RequestSigner.
     */
    public void loadPage(final int type, long page) {
        if (noMore) {
            Snackbar.make(recyclerView, getString(R.string.no_more), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Only type 2 loads are guarded; both callbacks reset loadingMore.
        if (type == 2 && loadingMore) {
            return;
        }
        if (type == 2) {
            loadingMore = true;
        }
        net.tsz.afinal.FinalHttp httpClient = new net.tsz.afinal.FinalHttp();
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();//新建请求参数
        params.put("page", "" + page);
        httpClient.post(ApiUrls.getArticleUrl, params, new net.tsz.afinal.http.AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The first two characters of the reply are cut off before ResponseDecoder decodes
                // the rest into the JSON parsed below.
                if (type == 2) {
                    loadingMore = false;
                }
                // 解码
                String responseDecodeStr = ResponseDecoder.decode(result.substring(2));
                if (type == 1)
                    swipeRefreshLayout.setRefreshing(false);
                else
                    adapter.hideLoadMore();
                // The TypeToken holds the full generic type, so Gson fills the page with
                // ArticleModel items.
                BaseResult<Page<ArticleModel>> baseResult = gson.fromJson(responseDecodeStr, new com.google.gson.reflect.TypeToken<BaseResult<Page<ArticleModel>>>() {
                }.getType());
                showResult(baseResult, type);
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo,
                          String strMsg) {
                              if (type == 2) {
                                  loadingMore = false;
                              }
                // On failure the loading state ends as on success, while rows, noMore and
                // pageNumber stay as they were.
                if (type == 1)
                    swipeRefreshLayout.setRefreshing(false);
                else
                    adapter.hideLoadMore();
                Snackbar.make(recyclerView, Tab3Fragment.this.getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void showResult(BaseResult<Page<ArticleModel>> baseResult, int type) {
        // Example: pageNumber 5 with lastPage false sets pageNumber to 6 for the next load-more;
        // lastPage true sets noMore and leaves pageNumber at its old value.
        if (baseResult == null || baseResult.data == null || baseResult.data.lastPage) {
            noMore = true;
        } else {
            noMore = false;
            // 有效的就设置page
            pageNumber = baseResult.data.pageNumber + 1;
        }
        switch (type) {
            case 1:
                // A missing or empty list returns before notifyDataSetChanged, so the earlier rows
                // remain.
                if (baseResult == null || baseResult.data == null || baseResult.data.list == null || baseResult.data.list.size() <= 0)
                    return;
                // setData replaces all rows, while addData in the next case appends below them.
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
        // noMore is cleared here but not in reload, so pull-to-refresh after the last page still
        // fetches page 1.
        pageNumber = 1;
        noMore = false;
        loadPage(1, pageNumber);
    }
}
