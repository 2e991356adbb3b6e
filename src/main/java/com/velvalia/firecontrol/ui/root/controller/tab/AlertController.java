/*
 * Shows the alert tab: a paged list of alerts, a count for today and navigation to an alert's
 * detail. requestData pages through ALERT_LIST. pageNumber is incremented before each request,
 * page one replaces the rows, later pages append, and a failed later page steps pageNumber back.
 * requestTodayData fills tvNum and runs each time the tab becomes visible and on every
 * pull-to-refresh. Detail screens open either from a tapped row or from a sticky EventAlert
 * delivered through EventBus.
 */
package com.velvalia.firecontrol.ui.root.controller.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.AlertList;
import com.velvalia.firecontrol.bean.EventAlert;
import com.velvalia.firecontrol.ui.root.adapter.AlertAdapter;
import com.velvalia.firecontrol.ui.root.controller.other.AlertDetailController;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.base.basic.Base;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Base.EB
public class AlertController extends BaseController implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)ImageView ivBack;
    @BindView(R.id.ll_title)LinearLayout llTitle;
    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.tv_num)TextView tvNum;
    @BindView(R.id.rv_alert)RecyclerView rvAlert;
    @BindView(R.id.srf)SwipeRefreshLayout srf;
    AlertAdapter mAdapter;
    protected int pageNumber=0;
    protected int pageSize = Integer.parseInt(GlobalConstants.COMMON_PAGESIZE);

    /**
     * Because the subscription is sticky, an EventAlert posted before this controller subscribes
     * is still delivered once it does. Removing the event first stops it from reaching a later
     * subscriber again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void jump(EventAlert eventAlert){
        EventBus.getDefault().removeStickyEvent(eventAlert);
        startParent(AlertDetailController.newInstance(eventAlert.getMsgId()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("告警列表");
        ivBack.setVisibility(View.GONE);
        mAdapter = new AlertAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(this,rvAlert);
        rvAlert.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvAlert.setAdapter(mAdapter);
        srf.setColorSchemeColors(Color.parseColor("#FF0087FF"));
        srf.setOnRefreshListener(this);
        requestData();
    }

    private void requestData() {
        HttpParams params = new HttpParams();
        // The first request sends pageNum "1" because the counter starts at 0 and is incremented
        // before use.
        params.put("pageNum",""+ ++pageNumber);
        params.put("pageSize",pageSize);
        OkGoUtils.get(this, GlobalConstants.ALERT_LIST,params, new CommonRun<AlertList>() {
            @Override
            public void onStart(Request<Results<AlertList>, ? extends Request> request) {
                super.onStart(request);
                srf.setRefreshing(true);
            }

            @Override
            public void onCommonS(AlertList data, Response<Results<AlertList>> response) {
                if (pageNumber>1){
                    mAdapter.addData(data.getValues());
                    mAdapter.loadMoreComplete();
                }
                else{
                    // Logs the size of the first page only.
                    LogUtils.e("数据来了",data.getValues().size());
                    mAdapter.setNewData(data.getValues());
                }
                // all pages loaded
                if(data.getTotal() <= pageNumber * pageSize){
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Response<Results<AlertList>> response) {
                super.onError(response);
                // A failed later page steps back so the retry asks for the same page again. A
                // failed first page clears the list.
                if (pageNumber>1){
                    pageNumber--;
                    mAdapter.loadMoreFail();
                }else {
                    mAdapter.setNewData(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srf.setRefreshing(false);
                // Re-enables the refresh gesture disabled by onLoadMoreRequested and the load-more
                // disabled by onRefresh.
                srf.setEnabled(true);
                mAdapter.setEnableLoadMore(true);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only the today count reloads on each visit. The list loads once in initData and
        // afterwards only on refresh or load-more.
        requestTodayData();
    }



    private void requestTodayData() {
        HttpParams params = new HttpParams();
        OkGoUtils.get(this, GlobalConstants.ALERT_TODAY,params, new EasyRun() {
            @Override
            public void onS(Results res, Response<Results> response) {
                    // The response data is turned into text, parsed as a float and cast to int. So
                    // "4.0" shows as 4, and a fractional value is truncated toward zero, for
                    // example 2.9 shows as 2.
                    String num = "" + (int)Float.parseFloat(res.getData().toString());
                    tvNum.setText(num);
            }
        });
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_alert;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (isFastClick()){
            // Opens the detail for the tapped row's alarm id, the same screen the sticky event
            // opens with its message id.
            startParent(AlertDetailController.newInstance(mAdapter.getItem(position).getAlarmId()));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        srf.setEnabled(false);
        requestData();
    }

    @Override
    public void onRefresh() {
        // Back to 0 so the page number, incremented before each request, restarts at 1.
        pageNumber=0;
        mAdapter.setEnableLoadMore(false);
        requestData();
        requestTodayData();
    }
}
