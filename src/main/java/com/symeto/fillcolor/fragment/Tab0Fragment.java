/*
 * Shows the main image feed from the getImgUrl endpoint as a two-column staggered grid, with a
 * banner carousel as its header and a loading-state footer. loadPage posts a signed request for
 * one page, then decodes the reply and parses it into BaseResult<ImgResult>. handleResult keeps
 * the paging state in pageNumber and isEnd. The first page (loadType 1) replaces the images and
 * fills the banner, while scroll-triggered pages (loadType 2) are appended, with loadingMore
 * allowing one at a time. Tapping an image opens ColorActivity, and tapping a banner opens a
 * target chosen by its type.
 */
package com.symeto.fillcolor.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.activity.ColorActivity;
import com.symeto.fillcolor.activity.WebDetailActivity;
import com.symeto.fillcolor.adapter.ImgAdapter;
import com.symeto.fillcolor.base.BaseFragment;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.BannerModel;
import com.symeto.fillcolor.model.ImgModel;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.model.result.ImgResult;
import com.symeto.fillcolor.util.Navigator;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;
import com.symeto.fillcolor.view.PositionHelper;
import com.symeto.fillcolor.view.StateView;
import com.symeto.fillcolor.view.WrapperAdapter;

import ezy.ui.view.BannerView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class Tab0Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private int pageNumber = 1;
    private boolean isEnd;
    // Set while a next page is on its way, so it is not asked for twice.
    private boolean loadingMore;
    protected final float loadThreshold = 0.8f;

    ImgAdapter adapter;
    FinalBitmap imageLoader;
    BannerView bannerView;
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
        // Redraws every bound item on each resume; initRecyclerView must already have built
        // adapter before the first resume reaches this line.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void initSwipeRefresh() {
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

                // With 15 items the threshold is (int)(15 * 0.8) = 12, so once scrolling stops
                // with the adapter's last position at 11 or more, the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    totalItemCount = adapter.getItemCount();
                    int threshold = (int) (totalItemCount * loadThreshold);

                    if (adapter.getLastPosition() >= threshold - 1) {
                        if (!isEnd) {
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

        // Header
        View header = LayoutInflater.from(getContext()).inflate(R.layout.banner, recyclerView, false);
        // bannerView is found in the header here, before initView's first load, because setBanners
        // uses it when the first page arrives.
        initBanner(header);
        // The header was inflated with the recycler as its parent but not attached, which leaves
        // placing it to PositionHelper.
        PositionHelper.setHeaderView(recyclerView, header);

        stateView = new StateView(getContext());
        stateView.setState(StateView.LoadingState.Loading);
        PositionHelper.setFooterView(recyclerView, stateView);
    }

    /**
     * 获取图片列表
     *
     * @param pageNumber
     */
    public void loadPage(final int loadType, final long pageNumber) {
        // The end check runs first, so onRefresh clears isEnd before calling here.
        if (isEnd) {
            Snackbar.make(recyclerView, getString(R.string.no_more), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // A second scroll-triggered request is ignored while one is pending; loadType 1 always
        // proceeds.
        if (loadType == 2 && loadingMore) {
            return;
        }
        if (loadType == 2) {
            loadingMore = true;
        }

        FinalHttp client = new FinalHttp();
        AjaxParams params = RequestSigner.createSignedParams();
        params.put("page", "" + pageNumber);

        client.post(ApiUrls.getImgUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Cleared before decoding and parsing, so an exception in those steps cannot keep
                // later page loads blocked.
                if (loadType == 2) {
                    loadingMore = false;
                }
                // The first two characters of the reply are dropped before decoding; a reply
                // shorter than that throws StringIndexOutOfBoundsException.
                String responseData = ResponseDecoder.decode(response.substring(2));

                if (loadType == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // The TypeToken subclass carries the generic type, so Gson fills
                // BaseResult<ImgResult> instead of producing raw maps.
                BaseResult<ImgResult> result = gson.fromJson(responseData, new com.google.gson.reflect.TypeToken<BaseResult<ImgResult>>() {
                }.getType());

                handleResult(result, loadType);
            }

            @Override
            public void onFailure(Throwable e, int status, String result) {
                // Clearing the flag lets the next idle scroll retry; a failure leaves pageNumber
                // and isEnd unchanged.
                if (loadType == 2) {
                    loadingMore = false;
                }
                if (loadType == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Snackbar.make(recyclerView, Tab0Fragment.this.getString(R.string.net_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    public void handleResult(BaseResult<ImgResult> result, int loadType) {
        // Paging ends if any level is missing, the imgs page included, or if imgs is the last
        // page. Otherwise pageNumber becomes the returned imgs page number plus one, so page 2
        // gives 3.
        if (result == null || result.data == null || result.data.imgs == null || result.data.imgs.lastPage) {
            isEnd = true;
            stateView.setState(StateView.LoadingState.TheEnd);
        } else {
            isEnd = false;
            pageNumber = result.data.imgs.pageNumber + 1;
        }

        // A loadType other than 1 or 2 changes only isEnd and pageNumber.
        switch (loadType) {
            case 1:
                // 图片
                if (result != null && result.data != null && result.data.imgs != null && result.data.imgs.list != null && result.data.imgs.list.size() > 0) {
                    // A first page replaces the images only when it holds items, so an empty or
                    // missing list leaves the images already shown in place.
                    adapter.setData(result.data.imgs.list);
                    adapter.notifyDataSetChanged();
                }

                // banner
                if (result != null && result.data != null && result.data.banners != null && result.data.banners.list != null && result.data.banners.list.size() > 0) {
                    // Banners come only from the first page and only from a list with items, so an
                    // empty banner list leaves the carousel as it was.
                    setBanners(result.data.banners.list);
                }

                break;
            case 2:
                if (result != null && result.data != null && result.data.imgs != null && result.data.imgs.list != null && result.data.imgs.list.size() > 0) {
                    // Appended only when the next page holds items; otherwise the method returns
                    // without a redraw.
                    adapter.addData(result.data.imgs.list);
                    adapter.notifyDataSetChanged();
                } else {
                    return;
                }
                break;
        }
    }

    /**
     * 设置Banner数据
     *
     * @param imgs
     */
    public void setBanners(List<BannerModel> imgs) {
        // Sets a fresh factory on every call, then hands over the list and starts the carousel.
        // bannerView must already have been set by initBanner.
        bannerView.setViewFactory(new BannerImageFactory());
        bannerView.setDataList(imgs);
        bannerView.start();
    }

    public void reloadFirstPage() {
        pageNumber = 1;
        loadPage(1, pageNumber);
    }

    public void scrollToTop() {
        // Jumps straight to adapter position 0 without a smooth scroll.
        recyclerView.getLayoutManager().scrollToPosition(0);
    }


    @Override
    public void initView(View view) {
        initSwipeRefresh();
        initRecyclerView();
        reloadFirstPage();
    }

    @Override
    public void onRefresh() {
        // Goes back to page 1 and clears isEnd so the request below is not blocked; handleResult
        // sets TheEnd again if that page is the last.
        pageNumber = 1;
        isEnd = false;
        stateView.setState(StateView.LoadingState.Loading);
        loadPage(1, pageNumber);
    }

    public void initBanner(View view) {
        // Looks up the carousel by id inside the given header view; a header without that id
        // leaves bannerView null.
        bannerView = view.findViewById(R.id.banner);
    }

    /**
     * Builds one ImageView per banner for the carousel, center-cropped and loaded through the
     * fragment's imageLoader, with a click action picked by the banner's type.
     */
    public class BannerImageFactory implements BannerView.ViewFactory<BannerModel> {
        @Override
        public View create(final BannerModel banner, int i, ViewGroup viewGroup) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.display(view, banner.img);
            // 按 banner 类型跳转
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 0 opens banner.url with ACTION_VIEW, which throws
                    // ActivityNotFoundException when no app handles it. Types 1 and 2 pass linkid
                    // to Navigator, and any type other than 0 to 3 does nothing.
                    if (banner.type == 0) {
                        Uri uri = Uri.parse(banner.url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else if (banner.type == 1) {
                        Navigator.openColor(getContext(), banner.linkid);
                    } else if (banner.type == 2) {
                        Navigator.openAlbum(getContext(), banner.linkid);
                    } else if(banner.type == 3){
                        Intent intent = new Intent();
                        intent.putExtra(AppConstants.keyTitle, banner.title);
                        // The page address is built from the base URL, so a linkid of 42 gives
                        // baseUrl + "view/42".
                        intent.putExtra(AppConstants.keyUrl, ApiUrls.baseUrl + "view/" + banner.linkid);
                        intent.setClass(getContext(), WebDetailActivity.class);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }
    }

}
