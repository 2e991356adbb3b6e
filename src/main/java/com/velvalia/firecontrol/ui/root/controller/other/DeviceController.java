/*
 * The screen binds a device. The device serial and SIM number arrive as arguments, and the form
 * collects a name, a city, a source and four address parts. The city and source options come from
 * the shared Picker, which initData sets up and whose options the tv_city and tv_source clicks
 * show. Saving runs validate, which stops at the first empty item. bind then posts everything to
 * BIND_DEVICE, reading the city and source key from Picker rather than from the views. On success
 * the screen returns to MainController.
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

import com.blankj.utilcode.util.KeyboardUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.velvalia.firecontrol.view.Picker;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class DeviceController extends BaseController {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.et_house)
    EditText etHouse;
    @BindView(R.id.et_building)
    EditText etBuilding;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.et_room)
    EditText etRoom;

    /**
     * Serial and SIM come only from the arguments, and the form has no inputs for them. If either
     * is empty, validate rejects the save with a toast that the user cannot act on from this
     * screen.
     */
    String deviceSerial;
    String deviceSim;

    public static DeviceController newInstance(String deviceSerial, String deviceSim) {
        DeviceController controller = new DeviceController();
        Bundle bundle = new Bundle();
        bundle.putString("deviceSerial", deviceSerial);
        bundle.putString("deviceSim", deviceSim);
        controller.setArguments(bundle);
        return controller;
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The arguments are read before Picker is set up, and the title is set first; with no
        // arguments a toast is shown and the screen pops.
        tvTitle.setText("设备绑定");
        if (getArguments() != null) {
            deviceSerial = getArguments().getString("deviceSerial");
            deviceSim = getArguments().getString("deviceSim");
        } else {
            showToast("设备信息为空");
            pop();
        }
        // Picker is a shared instance. The chosen city and source key are read back from it in
        // validate and bind.
        Picker.getInstance().init(this, _mActivity, tvCity, null, null, null, null);
        Picker.getInstance().initSource(this, _mActivity, tvSource);
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_device;
    }

    @OnClick({R.id.tv_save, R.id.tv_city, R.id.tv_source, R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_save:
                if (isFastClick()) {
                    // validate must pass before bind runs, and both are skipped unless isFastClick
                    // returns true.
                    if (validate()) {
                        bind();
                    }
                }
                break;
            case R.id.tv_city:
                // The soft keyboard is hidden before the city options are shown, so it does not
                // stay open over them; the source branch does the same.
                KeyboardUtils.hideSoftInput(_mActivity);
                if (Picker.getInstance().getCityOptions() != null) {
                    Picker.getInstance().getCityOptions().show();
                }
                break;
            case R.id.tv_source:
                KeyboardUtils.hideSoftInput(_mActivity);
                if (Picker.getInstance().getSourceOptions() != null) {
                    Picker.getInstance().getSourceOptions().show();
                }
                break;
        }
    }

    /**
     * The checks run in on-screen order and return at the first failure, so each tap shows at most
     * one toast. The typed fields are trimmed, so input made only of spaces counts as empty.
     */
    private boolean validate() {
         if (TextUtils.isEmpty(deviceSerial)) {
            showToast("设备序列号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(deviceSim)) {
            showToast("设备通讯卡号不能为空");
            return false;
        }
        String deviceName = etDeviceName.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            showToast("设备名称不能为空");
            return false;
        }
        // City is checked through Picker, but source is checked by its displayed text. bind
        // sends Picker's key for source, not that text.
        if (TextUtils.isEmpty(Picker.getInstance().getCity())) {
            showToast("所在城市不能为空");
            return false;
        }
        String tvSouce = tvSource.getText().toString().trim();
        if (TextUtils.isEmpty(tvSouce)) {
            showToast("设备来源不能为空");
            return false;
        }
        // The four address parts are checked one by one so the toast can name the part that is
        // missing. bind joins them only after all four pass.
        String house = etHouse.getText().toString().trim();
        if (TextUtils.isEmpty(house)) {
            showToast("小区不能为空");
            return false;
        }
        String building = etBuilding.getText().toString().trim();
        if (TextUtils.isEmpty(building)) {
            showToast("楼宇不能为空");
            return false;
        }
        String unit = etUnit.getText().toString().trim();
        if (TextUtils.isEmpty(unit)) {
            showToast("单元不能为空");
            return false;
        }
        String room = etRoom.getText().toString().trim();
        if (TextUtils.isEmpty(room)) {
            showToast("房间不能为空");
            return false;
        }
        return true;
    }

    private void bind() {
        HttpParams params = new HttpParams();
        params.put("deviceSerial", deviceSerial);
        params.put("deviceSim", deviceSim);
        params.put("deviceName", etDeviceName.getText().toString().trim());
        // city and deviceFrom are read from Picker's state at the moment of sending, not from the
        // two TextViews on screen.
        params.put("deviceFrom", Picker.getInstance().getDictDataKey());
        params.put("city", Picker.getInstance().getCity());
        // Each part is trimmed and joined with "/". For example, house A, building 3, unit 2 and
        // room 501 are sent as "A/3/2/501".
        String deviceAddress = etHouse.getText().toString().trim() + "/"
                + etBuilding.getText().toString().trim() + "/"
                + etUnit.getText().toString().trim() + "/"
                + etRoom.getText().toString().trim();
        params.put("area", deviceAddress);
        OkGoUtils.post(this, GlobalConstants.BIND_DEVICE, params, new EasyRun(_mActivity) {
            @Override
            public void onS(Results res, Response<Results> response) {
                // After the success toast, popTo returns to MainController with the flag false, so
                // MainController stays on the stack.
                showToast("绑定成功");
                popTo(MainController.class,false);
            }
        });
    }
}
