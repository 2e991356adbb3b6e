/*
 * Lists the current user's devices for renewal and opens PayController for a device when one of
 * its child views is tapped. The list reloads each time the screen becomes visible and on
 * pull-to-refresh. Both triggers call requestData, which fetches the user by id and replaces the
 * adapter contents with that user's device list.
 */
package com.velvalia.firecontrol.ui.root.controller.other;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.app.UserManager;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.UserBean;
import com.velvalia.firecontrol.ui.root.adapter.Home2Adapter;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class Home2Controller extends BaseController implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.srf)
    SwipeRefreshLayout srf;
    Home2Adapter mAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @Override
    protected void initData(Bundle bundle) {
        tvTitle.setText("设备续费");
        ivBack.setOnClickListener(v -> pop());
        mAdapter = new Home2Adapter();
        mAdapter.setOnItemChildClickListener(this);
        rvHome.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvHome.setAdapter(mAdapter);
        // Sets the pull-to-refresh spinner colour.
        srf.setColorSchemeColors(Color.parseColor("#FF0087FF"));
        srf.setOnRefreshListener(this);
    }

    /**
     * Runs each time this fragment is shown again, including on return from PayController, so
     * renewals made there show up in the list.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        requestData();
    }

    /**
     * setNewData replaces the whole list on success. The spinner is stopped in onFinish, which
     * OkGo calls after both success and error, so a failed request also ends the refresh.
     */
    private void requestData() {
        HttpParams params = new HttpParams();
        params.put("id", UserManager.getUid());
        OkGoUtils.get(this, GlobalConstants.HOME, params, new CommonRun<UserBean>() {
            @Override
            public void onCommonS(UserBean userBean, Response<Results<UserBean>> response) {
                mAdapter.setNewData(userBean.getDeviceList());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srf.setRefreshing(false);
            }
        });
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_home2;
    }

    /**
     * A click on any registered child view of a row starts payment for that row's device.
     * isFastClick stops repeated taps from starting it twice.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (isFastClick()) {
            start(PayController.newInstance(mAdapter.getItem(position)));
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }
}
