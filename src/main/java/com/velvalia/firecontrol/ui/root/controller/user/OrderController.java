/*
 * Shows a paged list of shop orders filtered by tab, with pull-to-refresh, load-more and per-row
 * buttons that cancel, refund, pay, confirm receipt or open a detail screen. The controller is its
 * own listener for tab changes, swipes, load-more and row buttons. Every load goes through
 * requestData, which reads the shared pageNumber and the tab position mapped to an order-state
 * filter. Each successful order action calls onRefresh, which resets pageNumber to 0 so the
 * current tab reloads from page 1.
 */
package com.velvalia.firecontrol.ui.root.controller.user;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.OrderList;
import com.velvalia.firecontrol.bean.PayBean;
import com.velvalia.firecontrol.ui.root.adapter.OrderAdapter;
import com.velvalia.firecontrol.utils.PayUtils;
import com.velvalia.firecontrol.utils.dialog.DialogManager;
import com.velvalia.firecontrol.utils.dialog.OkDialogListener;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;

public class OrderController extends BaseController implements BaseQuickAdapter.OnItemChildClickListener, TabLayout.BaseOnTabSelectedListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.srf)
    SwipeRefreshLayout srf;
    OrderAdapter mAdapter;
    /**
     * Index of the selected tab, 0 to 3, used as the key into map. It is first read from the
     * arguments and then updated on each tab selection.
     */
    int position;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Stores the starting tab index in the arguments. initData reads it back, and only an index of
     * 0 to 3 marks one of the four tabs as selected.
     */
    public static OrderController newInstance(int position) {
        OrderController orderController = new OrderController();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        orderController.setArguments(bundle);
        return orderController;
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    /**
     * Number of the last page requested, where 0 means nothing is loaded yet. requestData
     * increments it before sending, so a reset to 0 makes the next request ask for page 1.
     */
    protected int pageNumber = 0;
    /**
     * Parsed when the controller is constructed, so a non-numeric constant throws
     * NumberFormatException at that point.
     */
    protected int pageSize = Integer.parseInt(GlobalConstants.COMMON_PAGESIZE);
    /**
     * Maps a tab index to the orderState filter sent to the server. Tab 1 filters on "2", the same
     * state for which the row buttons offer cancel and pay, and tab 0 maps to null.
     */
    HashMap<Integer,String> map=new HashMap<>();

    @Override
    protected void initData(Bundle arguments) {
        map.put(0,null);
        map.put(1,"2");
        map.put(2,"3,4,5");
        map.put(3,"1");
        tvTitle.setText("订单列表");
        if(getArguments()!=null){
            position = getArguments().getInt("position");
        }
        mAdapter = new OrderAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvOrder);
        rvOrder.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvOrder.setAdapter(mAdapter);
        srf.setColorSchemeColors(Color.parseColor("#FF0087FF"));
        srf.setOnRefreshListener(this);
        // The listener is registered before the tabs are added, so adding the tab flagged as
        // selected fires onTabSelected and starts the first load.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText("全部"),position==0);
        tabLayout.addTab(tabLayout.newTab().setText("待付款"),position==1);
        tabLayout.addTab(tabLayout.newTab().setText("待签收"),position==2);
        tabLayout.addTab(tabLayout.newTab().setText("已完成"),position==3);
    }

    /**
     * 请求数据
     *
     * @param states
     */
    private void requestData(String states) {
        HttpParams params = new HttpParams();
        // The page counter is incremented before the request is sent. A failed later page is
        // undone in onError, so the retry asks for the same page again.
        params.put("page", "" + (++pageNumber));
        params.put("limit", pageSize);
        // isEmpty is true for null, so tab 0 sends no orderState and the server applies no state
        // filter.
        if (!TextUtils.isEmpty(states)) {

            params.put("orderState", states);
        }
        OkGoUtils.get(this, "https://shop.example/Fire/order/list", params, new CommonRun<OrderList>() {
            @Override
            public void onStart(Request<Results<OrderList>, ? extends Request> request) {
                super.onStart(request);
                srf.setRefreshing(true);
            }

            @Override
            public void onCommonS(OrderList data, Response<Results<OrderList>> response) {
                // Page 1 replaces the list and any later page is appended. For example, with a
                // page size of 10 and a total of 25, page 1 sets 10 rows, page 2 adds 10 (20 <
                // 25), and page 3 adds 5 and ends load-more because 25 <= 30.
                if (pageNumber > 1) {
                    mAdapter.addData(data.getValues());
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.setNewData(data.getValues());
                }
                if (data.getTotal() <= pageNumber*pageSize) {
                    mAdapter.loadMoreEnd();
                }

            }

            @Override
            public void onError(Response<Results<OrderList>> response) {
                super.onError(response);
                // A failed later page restores the counter and shows the adapter's retry state. A
                // failed first page clears the list instead.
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
                // Swipe and load-more are re-enabled here whether the request succeeded or failed.
                // This undoes the disabling done in onLoadMoreRequested and onRefresh.
                srf.setEnabled(true);
                mAdapter.setEnableLoadMore(true);

            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_order;
    }

    @OnClick(R.id.iv_back)
    public void click(View v) {
        if (v.getId() == R.id.iv_back) {
            pop();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Row actions run only when isFastClick() returns true.
        if (isFastClick()){
            switch (view.getId()) {
                case R.id.tv_btn1:
                    // Here position is the row index from the adapter and hides the tab-position
                    // field. Only states 2 to 5 have actions on the first button, and other states
                    // do nothing.
                    switch (mAdapter.getItem(position).getMallOrderState()) {
                        case 2:

                            DialogManager.baseShow(_mActivity, "确认取消订单?", new OkDialogListener() {
                                @Override
                                public void ok(DialogInterface dialog, int which) {
                                        cancelOrder(mAdapter.getItem(position).getMallOrderId());
                                    }

                            });

                            break;

                        case 3:
                        case 4:
                        case 5:
                            DialogManager.baseShow(_mActivity, "确认申请退款?", new OkDialogListener() {
                                @Override
                                public void ok(DialogInterface dialog, int which) {
                                    outOrder(mAdapter.getItem(position).getMallOrderId());
                                }
                            });
                            break;
                    }
                    break;

                case R.id.tv_btn2:
                    switch (mAdapter.getItem(position).getMallOrderState()) {
                        case 2:
                            HttpParams params2 = new HttpParams();
                            params2.put("orderId", mAdapter.getItem(position).getMallOrderId());
                            OkGoUtils.get(this, "https://shop.example/Fire/mall/wxPay/appPay", params2, new CommonRun<PayBean>(_mActivity) {
                                @Override
                                public void onCommonS(PayBean data, Response<Results<PayBean>> response) {
                                    // Passes onRefresh as the callback so the list reloads
                                    // whenever PayUtils invokes it with the server's payment data.
                                    PayUtils.pay(_mActivity, data, () -> onRefresh());

                                }

                            });
                            break;
                        case 3:
                        case 4:
                        case 5:
                            DialogManager.baseShow(_mActivity, "确认收货成功?", new OkDialogListener() {
                                @Override
                                public void ok(DialogInterface dialog, int which) {
                                        receiveOrder(mAdapter.getItem(position).getMallOrderId());
                                    }
                            });
                            break;
                    }
                    break;
                case R.id.ll_order:
                    // A tap on the row body opens the detail screen for that order's id on top of
                    // this one.
                    start(OrderDetailController.newInstance(mAdapter.getItem(position).getMallOrderId()));
                    break;
            }
        }

    }

    /**
     * 申请退款
     *
     * @param mallOrderId
     */
    private void outOrder(String mallOrderId) {
        HttpParams params = new HttpParams();
        params.put("orderId", mallOrderId);
        // The refund request always sends a fixed refundState of 1 together with the order id.
        params.put("refundState", 1);
        OkGoUtils.get(this, "https://shop.example/Fire/mallRefund/create", params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results res, Response<Results> response) {
                showToast("申请退款成功");
                // Reloading from page 1 drops rows whose state has changed from the current tab's
                // filter.
                onRefresh();
            }


        });
    }

    /**
     * 确认收货
     */
    private void receiveOrder(String mallOrderId) {
        HttpParams params = new HttpParams();
        params.put("orderId", mallOrderId);
        OkGoUtils.get(this, "https://shop.example/Fire/order/confirm", params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results res, Response<Results> response) {
                showToast("确认收货成功");
                onRefresh();
            }

        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String mallOrderId) {
        HttpParams params = new HttpParams();
        params.put("orderId", mallOrderId);
        OkGoUtils.get(this, "https://shop.example/Fire/order/cancel", params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results res, Response<Results> response) {
                showToast("取消订单成功");
                onRefresh();
            }

        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Drops the old tab's pending page and rows and restarts at page 1 with the new tab's filter.
        OkGoUtils.cancel(this);
        mAdapter.setNewData(null);
        position = tab.getPosition();
        pageNumber = 0;
        requestData(map.get(position));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is disabled while a page is appended, so a refresh cannot reset pageNumber
        // in the middle of a load-more. onFinish re-enables it.
        srf.setEnabled(false);
        requestData(map.get(position));
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and blocks load-more until the request finishes. This stops a load-more
        // from incrementing pageNumber while the first page is still loading.
        pageNumber = 0;
        mAdapter.setEnableLoadMore(false);
        requestData(map.get(position));
    }

}
