/*
 * Lists refund records in a paged list with swipe-to-refresh and load-more. requestData increments
 * pageNumber before each request, so the field always holds the page last asked for. Page 1
 * replaces the adapter data and later pages are appended. A refresh resets the page and turns off
 * load-more, and a load-more turns off swipe refresh; onFinish turns both back on. Tapping an item
 * opens OutOrderDetailController with that record's refund id.
 */
package com.velvalia.firecontrol.ui.root.controller.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.OutOrderList;
import com.velvalia.firecontrol.ui.root.adapter.Order2Adapter;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class OutOrderController extends BaseController implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.srf)
    SwipeRefreshLayout srf;
    /**
     * 0 means no page has been requested yet; requestData raises it, and onRefresh and the error
     * path are the only places that lower it.
     */
    protected int pageNumber = 0;
    protected int pageSize = Integer.parseInt(GlobalConstants.COMMON_PAGESIZE);
    Order2Adapter mAdapter;


    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    protected void initData(Bundle bundle) {
        tvTitle.setText("退款/售后");
        mAdapter = new Order2Adapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvOrder);
        rvOrder.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvOrder.setAdapter(mAdapter);

        srf.setColorSchemeColors(Color.parseColor("#FF0087FF"));
        srf.setOnRefreshListener(this);
        requestData();
    }

    private void requestData() {
        HttpParams httpParams = new HttpParams();
        // The pre-increment means the first call sends page 1, and each later call sends the next
        // page.
        httpParams.put("pageNum", "" + (++pageNumber));
        httpParams.put("pageSize", pageSize);
        OkGoUtils.get(this, "https://shop-api.example/Fire/mallRefund/page", httpParams, new CommonRun<OutOrderList>() {
            @Override
            public void onStart(Request<Results<OutOrderList>, ? extends Request> request) {
                super.onStart(request);
                srf.setRefreshing(true);
            }

            @Override
            public void onCommonS(OutOrderList data, Response<Results<OutOrderList>> response) {
                LogUtils.e("zzz", data, data == null);
                // Any page after the first is appended and ends the load-more spinner; page 1
                // replaces the whole list.
                if (pageNumber > 1) {
                    mAdapter.addData(data.getValues());
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.setNewData(data.getValues());
                }
                // Paging stops once the pages fetched so far cover the total. For example, with a
                // total of 25 and a page size of 10, page 2 gives 25 <= 20, which is false, while
                // page 3 gives 25 <= 30 and ends load-more.
                if (data.getTotal() <= pageNumber * pageSize) {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Response<Results<OutOrderList>> response) {
                super.onError(response);
                // A failed later page keeps its items, steps the page number back so a retry asks
                // for it again, and shows a load-more failure; a failed first page clears the list.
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
    public Object getLayout() {
        return R.layout.controller_out_order;
    }

    @OnClick({R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                pop();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Item taps are acted on only when isFastClick() returns true.
        if (isFastClick()) {
            switch (view.getId()) {
                case R.id.ll_order:
                    start(OutOrderDetailController.newInstance(mAdapter.getItem(position).getRefundId()));
                    break;
            }

        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is off during load-more so a refresh can't reset pageNumber while the next
        // page is in flight.
        srf.setEnabled(false);
        requestData();

    }

    @Override
    public void onRefresh() {
        // After the reset the next request asks for page 1 and replaces the list, and load-more
        // stays off until that request finishes.
        pageNumber = 0;
        mAdapter.setEnableLoadMore(false);
        requestData();
    }


}
