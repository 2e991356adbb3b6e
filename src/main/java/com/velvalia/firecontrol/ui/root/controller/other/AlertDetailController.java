/*
 * The screen shows one alert's details, using an id passed in the arguments. It requests ALERT_GET
 * with that id, and onCommonS fills the views when the bean arrives. The four device fields are
 * filled for every message type. Then msgType decides which sections become visible and how they
 * are labelled. The alarm codes and the fault codes share the same label and value views; only the
 * titles, the captions and the getters differ. One further code shows only the device status
 * section. This code only ever sets visibility to VISIBLE, so sections for a code that matches no
 * case keep the visibility the layout gives them.
 */
package com.velvalia.firecontrol.ui.root.controller.other;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.AlertList;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class AlertDetailController extends BaseController {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_model)
    TextView tvDeviceModel;
    @BindView(R.id.tv_device_address)
    TextView tvDeviceAddress;
    @BindView(R.id.tv_device_status)
    TextView tvDeviceStatus;
    @BindView(R.id.tv_device_update_time)
    TextView tvDeviceUpdateTime;
    @BindView(R.id.tv_alert_type)
    TextView tvAlertType;
    @BindView(R.id.tv_alert_num)
    TextView tvAlertNum;
    @BindView(R.id.tv_alert_time)
    TextView tvAlertTime;
    @BindView(R.id.tv_handle_result)
    TextView tvHandleResult;
    @BindView(R.id.tv_handle_des)
    TextView tvHandleDes;
    @BindView(R.id.tv_handle_time)
    TextView tvHandleTime;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_alert_type_text)
    TextView tvAlertTypeText;
    @BindView(R.id.tv_alert_num_text)
    TextView tvAlertNumText;
    @BindView(R.id.tv_alert_time_text)
    TextView tvAlertTimeText;
    @BindView(R.id.ll_device_status)
    LinearLayout llDeviceStatus;
    @BindView(R.id.ll_alert_info)
    LinearLayout llAlertInfo;
    @BindView(R.id.ll_handle_info)
    LinearLayout llHandleInfo;

    /**
     * Read in initData and sent as the only query parameter of the detail request.
     */
    String id;

    public static AlertDetailController newInstance(String id) {
        AlertDetailController controller = new AlertDetailController();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        controller.setArguments(bundle);
        return controller;
    }

    @Override
    public View getRepairStatusBar() {
        // The title bar is the view handed to BaseController through getRepairStatusBar.
        return llTitle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("告警详情");
        if (getArguments() != null) {
            id = getArguments().getString("id");
        } else {
            showToast("告警id为空");
            pop();
        }
        // The request is built right after the argument check. Its reply arrives asynchronously,
        // and the views are filled only in onCommonS.
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGoUtils.get(this, GlobalConstants.ALERT_GET, params, new CommonRun<AlertList.ValuesBean>() {
            @Override
            public void onCommonS(AlertList.ValuesBean alert, Response<Results<AlertList.ValuesBean>> response) {
                // These fields are set before the switch, so they appear for every msgType. The
                // device area is shown in the address field.
                tvDeviceType.setText(alert.getDeviceType());
                tvDeviceName.setText(alert.getDeviceName());
                tvDeviceModel.setText(alert.getDeviceModel());
                tvDeviceAddress.setText(alert.getDeviceArea());
                // The codes are grouped in pairs: the first pair shows alarm data and the second
                // pair shows fault data in the same two sections. The last code uses only the
                // device status row.
                switch (alert.getMsgType()) {
                    case "980002":
                    case "980003":
                        llAlertInfo.setVisibility(View.VISIBLE);
                        llHandleInfo.setVisibility(View.VISIBLE);
                        tvTitle1.setText("告警信息");
                        tvTitle2.setText("告警处理");
                        // The captions are set in code rather than in the layout because the fault
                        // cases reuse these same TextViews with different wording.
                        tvAlertTypeText.setText("告警类型：");
                        tvAlertNumText.setText("告警次数：");
                        tvAlertTimeText.setText("告警时间：");

                        tvAlertType.setText(alert.getAlarmTypeName());
                        // The count is concatenated with a suffix; for example, an alarm count of
                        // 3 is shown as "3次".
                        tvAlertNum.setText(alert.getAlarmNum() + "次");
                        tvAlertTime.setText(alert.getAlarmTime());
                        // The three process fields come from the same getters in the alarm case
                        // and the fault case.
                        tvHandleResult.setText(alert.getProcessResult());
                        tvHandleDes.setText(alert.getProcessDescription());
                        tvHandleTime.setText(alert.getProcessTime());
                        break;
                    case "980004":
                    case "980005":
                        llAlertInfo.setVisibility(View.VISIBLE);
                        llHandleInfo.setVisibility(View.VISIBLE);
                        tvTitle1.setText("故障信息");
                        tvTitle2.setText("故障处理");
                        tvAlertTypeText.setText("故障类型：");
                        tvAlertNumText.setText("故障次数：");
                        tvAlertTimeText.setText("故障时间：");

                        // These are the same views as in the alarm case, filled from the fault
                        // getters instead; the count gets the same suffix, so a fault count of 2
                        // shows "2次".
                        tvAlertType.setText(alert.getFaultTypeName());
                        tvAlertNum.setText(alert.getFaultNum() + "次");
                        tvAlertTime.setText(alert.getFaultTime());
                        tvHandleResult.setText(alert.getProcessResult());
                        tvHandleDes.setText(alert.getProcessDescription());
                        tvHandleTime.setText(alert.getProcessTime());
                        break;
                    case "980006":
                        // Only the status row is made visible here. The alert and handle sections
                        // are not touched, so they keep their layout visibility.
                        llDeviceStatus.setVisibility(View.VISIBLE);
                        tvDeviceStatus.setText(alert.getDeviceStatusName());
                        tvDeviceUpdateTime.setText(alert.getDeviceUpdatetime());
                        break;
                }
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_alert_detail;
    }

    @OnClick(R.id.iv_back)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow simply pops this screen.
                pop();
                break;
        }
    }
}
