/*
 * Shows mall commodities in a two-column grid with pull-to-refresh and paged load-more, all loaded
 * through requestData, which shares the pageNumber counter with its callbacks. A refresh resets
 * the counter and turns off load-more, while a load-more turns off the swipe, so the two never
 * start together; onFinish turns both back on. Tapping a child view of a row opens that
 * commodity's detail page.
 */
package com.velvalia.firecontrol.ui.root.controller.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.ShopList;
import com.velvalia.firecontrol.ui.root.adapter.ShopAdapter;
import com.velvalia.firecontrol.ui.root.controller.other.GoodsController;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class ShopController extends BaseController implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_shop)
    RecyclerView rvShop;
    @BindView(R.id.srf)
    SwipeRefreshLayout srf;
    ShopAdapter mAdapter;
    /**
     * Number of the last page requested, where 0 means none yet; requestData increments it before
     * sending, so the first request asks for page 1.
     */
    protected int pageNumber = 0;
    /**
     * Parsed from a string constant; it sets the limit sent and the end-of-list test in onCommonS.
     */
    protected int pageSize = Integer.parseInt(GlobalConstants.COMMON_PAGESIZE);

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("商城");
        ivBack.setVisibility(View.GONE);
        mAdapter = new ShopAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvShop);
        rvShop.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        rvShop.setAdapter(mAdapter);
        srf.setColorSchemeColors(Color.parseColor("#FF0087FF"));
        srf.setOnRefreshListener(this);
        requestData();
    }

    private void requestData() {
        HttpParams params = new HttpParams();
        params.put("mallCommodityState", 1);
        params.put("page", ++pageNumber + "");
        params.put("limit", pageSize);
        OkGoUtils.get(this, "https://fire-api.example/Fire/commodity/page", params, new CommonRun<ShopList>() {
            @Override
            public void onStart(Request<Results<ShopList>, ? extends Request> request) {
                super.onStart(request);
                srf.setRefreshing(true);
            }

            @Override
            public void onCommonS(ShopList shopList, Response<Results<ShopList>> response) {
                // A pageNumber above 1 means a load-more, so rows are appended and the footer
                // reset; page 1 comes from initData or a refresh and replaces the list.
                if (pageNumber > 1) {
                    mAdapter.addData(shopList.getValues());
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.setNewData(shopList.getValues());
                }

                // Ends paging once the pages fetched cover the total: with a size of 10 and a
                // total of 25, page 2 gives 20 < 25 and paging goes on, page 3 gives 30 >= 25 and
                // the footer shows the end.
                if (shopList.getTotal() <= pageNumber * pageSize) {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Response<Results<ShopList>> response) {
                super.onError(response);
                // A failed later page undoes the increment so the next load-more asks for the same
                // page again; a failed first page clears the list.
                if (pageNumber > 1) {
                    pageNumber--;
                    mAdapter.loadMoreFail();
                } else {
                    mAdapter.setNewData(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srf.setRefreshing(false);
                srf.setEnabled(true);
                mAdapter.setEnableLoadMore(true);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_shop;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Acts only when isFastClick returns true, passing the tapped row's commodity id to the
        // detail page started on the parent.
        if (isFastClick()) {
            startParent(GoodsController.newInstance(mAdapter.getItem(position).getMallCommodityId()));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe is off so a refresh cannot reset pageNumber while this page is in flight.
        srf.setEnabled(false);
        requestData();
    }

    @Override
    public void onRefresh() {
        // Reset so requestData asks for page 1 and onCommonS replaces rather than appends.
        pageNumber = 0;
        mAdapter.setEnableLoadMore(false);
        requestData();
    }
}
