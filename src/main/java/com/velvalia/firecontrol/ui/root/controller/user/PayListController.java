/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more. Three
 * entry points reach requestData: becoming visible, swipe-refresh and scrolling to the end. The
 * first two reset the shared pageNumber to 0, and load-more does not. requestData increments
 * pageNumber and, from the result, either replaces or appends the data and decides whether more
 * pages remain. Swipe is disabled during load-more and load-more is disabled during refresh, and
 * onFinish turns both back on, so the two never move pageNumber at the same time.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.PayList;
import com.velvalia.firecontrol.ui.root.adapter.PayAdapter;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class PayListController extends BaseController implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    PayAdapter mAdapter;

    @BindView(R.id.rv_pay)
    RecyclerView rvPay;
    @BindView(R.id.srf)
    SwipeRefreshLayout srf;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("充值订单");
        mAdapter = new PayAdapter();
        mAdapter.setOnItemChildClickListener(this);
        // Binds load-more to this RecyclerView, so reaching the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvPay);
        rvPay.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvPay.setAdapter(mAdapter);
        srf.setColorSchemeColors(Color.parseColor("#FF0087FF"));
        srf.setOnRefreshListener(this);
    }

    /**
     * Page 1 is requested again every time the controller becomes visible, not only on first
     * creation.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        pageNumber = 0;
        requestData();
    }

    /**
     * pageNumber is the last page requested and 0 means none yet (a failed page steps it back).
     * requestData pre-increments it, so the first request sends page 1.
     */
    protected int pageNumber = 0;
    /**
     * The page size comes from a String constant, so a non-numeric value would throw
     * NumberFormatException when the controller is constructed.
     */
    protected int pageSize = Integer.parseInt(GlobalConstants.COMMON_PAGESIZE);

    private void requestData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageNum", (++pageNumber) + "");
        httpParams.put("pageSize", pageSize);
        // The callback acts on pageNumber as it stands when the response arrives, which is the
        // page this call just requested.
        OkGoUtils.get(this, "https://app.example/Fire/securityDeviceRechargeRecord/page", httpParams, new CommonRun<PayList>() {

            @Override
            public void onStart(Request<Results<PayList>, ? extends Request> request) {
                super.onStart(request);
                // The refresh spinner is shown for every request, including load-more pages.
                srf.setRefreshing(true);
            }

            @Override
            public void onCommonS(PayList payList, Response<Results<PayList>> response) {
                // Page 1 replaces the list. Later pages are appended and close the load-more
                // footer.
                if (pageNumber > 1) {
                    mAdapter.addData(payList.getValues());
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.setNewData(payList.getValues());
                }
                // Ends paging once the pages fetched cover the total. With a page size of 10 and a
                // total of 25, page 2 gives 20 and paging continues, while page 3 gives 30 and
                // loadMoreEnd is called.
                if (payList.getTotal() <= pageNumber * pageSize) {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Response<Results<PayList>> response) {
                super.onError(response);
                // A failed first page clears the list, while a failed later page steps the page
                // number back, so a retry asks for it again, and marks the footer as failed.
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
                // Swipe was disabled by onLoadMoreRequested and load-more by onRefresh, and both
                // are turned back on here whichever started the request.
                srf.setRefreshing(false);
                srf.setEnabled(true);
                mAdapter.setEnableLoadMore(true);
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_pay_list;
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

    }

    @Override
    public void onLoadMoreRequested() {
        // Blocks swipe-refresh while a later page loads, so a refresh cannot reset pageNumber
        // mid-request.
        srf.setEnabled(false);
        requestData();
    }

    @Override
    public void onRefresh() {
        // Resets so that the pre-increment in requestData asks for page 1, and disables load-more
        // so no append can run during the reload.
        pageNumber = 0;
        mAdapter.setEnableLoadMore(false);
        requestData();
    }
}
