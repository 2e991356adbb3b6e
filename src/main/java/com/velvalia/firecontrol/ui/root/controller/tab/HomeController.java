/*
 * Shows the home tab: device totals, a device list and shortcuts to other screens. requestData
 * sends the stored user id to HOME and fills both the list and the three counters from one
 * UserBean. It runs each time the tab becomes visible and on pull-to-refresh, and has no paging. A
 * child view in a device row sends a repair request for that device. The three shortcut views open
 * DeviceStepController, RecordController and Home2Controller.
 */
package com.velvalia.firecontrol.ui.root.controller.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.app.UserManager;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.UserBean;
import com.velvalia.firecontrol.ui.root.adapter.HomeAdapter;
import com.velvalia.firecontrol.ui.root.controller.other.DeviceStepController;
import com.velvalia.firecontrol.ui.root.controller.other.Home2Controller;
import com.velvalia.firecontrol.ui.root.controller.other.RecordController;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class HomeController extends BaseController implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_device_num)TextView tvDeviceNum;
    @BindView(R.id.tv_normal_num)TextView tvNormalNum;
    @BindView(R.id.tv_alert_num)TextView tvAlertNum;
    @BindView(R.id.rv_home)RecyclerView rvHome;
    @BindView(R.id.srf)SwipeRefreshLayout srf;
    HomeAdapter mAdapter;

    /**
     * Only wires the adapter and the refresh listener. No request is made here because
     * onSupportVisible loads the data.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mAdapter = new HomeAdapter();
        mAdapter.setOnItemChildClickListener(this);
        rvHome.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvHome.setAdapter(mAdapter);
        srf.setColorSchemeColors(Color.parseColor("#FF0087FF"));
        srf.setOnRefreshListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        requestData();
    }

    private void requestData() {
        HttpParams params = new HttpParams();
        params.put("id",UserManager.getUid());
        OkGoUtils.get(this, GlobalConstants.HOME,params, new CommonRun<UserBean>() {
            @Override
            public void onCommonS(UserBean data, Response<Results<UserBean>> response) {
                // The list is replaced as a whole on every load, so a refresh never duplicates
                // rows.
                mAdapter.setNewData(data.getDeviceList());
                tvDeviceNum.setText(""+data.getUserDevice());
                tvNormalNum.setText(""+data.getUserDeviceNormal());
                tvAlertNum.setText(""+data.getUserDeviceAlarm());


            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, so the spinner from the pull gesture
                // always stops.
                srf.setRefreshing(false);
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_home;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(isFastClick()){
          // The tapped row's device id goes to repair(), which sends it by POST. The only feedback
          // is a toast on success.
          repair(mAdapter.getItem(position).getDeviceId());
        }
    }

    private void repair(String deviceId) {
        HttpParams params = new HttpParams();
        params.put("deviceId",deviceId);
        OkGoUtils.post(this, GlobalConstants.REPAIR,params, new CommonRun<String>() {
            @Override
            public void onCommonS(String data, Response<Results<String>> response) {
                showToast("报修成功");
            }
        });
    }

    @OnClick({R.id.tv_device,R.id.tv_record,R.id.tv_home2})
        public void click(View v){
            // Each shortcut opens its screen through startParent, and only when isFastClick()
            // returns true.
            switch (v.getId()){
                case R.id.tv_device:
                    if (isFastClick()){
                        startParent(new DeviceStepController());
                    }
                    break;
                case R.id.tv_record:
                    if (isFastClick()){
                        startParent(new RecordController());
                    }
                    break;
                case R.id.tv_home2:
                    if (isFastClick()){
                        startParent(new Home2Controller());
                    }
                    break;
            }
    }

    @Override
    public void onRefresh() {
        // Sends the same request as each visit does, and its onFinish stops the spinner.
        requestData();
    }
}
