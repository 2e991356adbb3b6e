/*
 * Collects a device serial number and a communication card number, asks the server whether that
 * device is already bound, and then either returns to the previous screen or opens
 * DeviceController with both values. A tap on save goes through isFastClick and validate before
 * checkDevice sends the POST. The response callback reads the two fields again instead of keeping
 * a copy.
 */
package com.velvalia.firecontrol.ui.root.controller.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class DeviceStepController extends BaseController {
    @BindView(R.id.et_num1)
    EditText etNum1;
    @BindView(R.id.et_num2)
    EditText etNum2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    protected void initData(Bundle bundle) {
        tvTitle.setText("设备绑定");
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_device_step;
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_save:
                // isFastClick is evaluated first, so validate and its toasts run only when that
                // check passes. checkDevice is reached only when both trimmed fields are
                // non-empty.
                if (isFastClick() && validate()) {
                    checkDevice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the serial before the card number and shows a toast only for the first empty one.
     * Input made only of spaces trims to empty and fails here too.
     */
    private boolean validate() {
        String deviceSerial = etNum1.getText().toString().trim();
        if (TextUtils.isEmpty(deviceSerial)) {
            showToast("设备序列号不能为空");
            return false;
        }
        String deviceSim = etNum2.getText().toString().trim();
        if (TextUtils.isEmpty(deviceSim)) {
            showToast("设备通讯卡号不能为空");
            return false;
        }
        return true;
    }

    private void checkDevice() {
        HttpParams params = new HttpParams();
        params.put("deviceSerial", etNum1.getText().toString().trim());
        params.put("deviceSim", etNum2.getText().toString().trim());
        OkGoUtils.post(this, GlobalConstants.CHECK_DEVICE, params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results res, Response<Results> response) {
                // The data's string form is compared with "true", so only that exact text counts
                // as already bound. Any other text leads to the binding screen.
                if ("true".equals(res.getData().toString())) {
                    showToast("该设备已经绑定");
                    pop();
                } else {
                    // The trimmed text is read from the fields at response time, so whatever they
                    // hold when the reply arrives is what gets passed on.
                    start(DeviceController.newInstance(etNum1.getText().toString().trim(), etNum2.getText().toString().trim()));
                }
            }
        });
    }
}
