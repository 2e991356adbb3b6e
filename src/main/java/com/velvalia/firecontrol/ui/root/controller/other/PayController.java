/*
 * Shows a recharge screen for one device and runs its payment. newInstance stores the device in
 * the arguments bundle, and initData reads it back to fill in the name, type, price and expiry
 * text. A click on the pay view calls pay(), which makes two GET requests one after the other and
 * then hands the result to PayUtils. The device field is set only in initData, so pay() depends on
 * initData having found arguments; without them the screen pops instead.
 */
package com.velvalia.firecontrol.ui.root.controller.other;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.PayBean;
import com.velvalia.firecontrol.bean.PayList;
import com.velvalia.firecontrol.bean.UserBean;
import com.velvalia.firecontrol.utils.$Tool;
import com.velvalia.firecontrol.utils.PayUtils;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class PayController extends BaseController{
    /**
     * Holds the device read from the arguments in initData. It is null until then and stays null
     * when no arguments were passed.
     */
    UserBean.DeviceListBean device;
    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.ll_title)LinearLayout llTitle;
    @BindView(R.id.tv_device_name)TextView tvDeviceName;
    @BindView(R.id.tv_device_model)TextView tvDeviceModel;
    @BindView(R.id.tv_price)TextView tvPrice;
    @BindView(R.id.tv_time)TextView tvTime;

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    /**
     * Stores the device under the "device" key, which is the key initData reads back, so the two
     * must change together.
     */
    public static PayController newInstance(UserBean.DeviceListBean device){
        PayController controller = new PayController();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device",device);
        controller.setArguments(bundle);
        return controller;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("充值");
        if (getArguments()!=null){
            device = (UserBean.DeviceListBean) getArguments().getSerializable("device");
            tvDeviceName.setText(device.getDeviceName());
            tvDeviceModel.setText(device.getDeviceType());
            String deviceRent = device.getDeviceRent();
            // The rental amount fills the two-decimal placeholder, and the rent unit text is
            // appended after the slash.
            tvPrice.setText($Tool.format2fPrice(device.getDeviceRental(),"¥%.2f元/"+deviceRent));
            // getTimeSpanByNow returns the expiry time minus the current time in milliseconds, so
            // a negative value means the expiry has already passed.
            long timeSpanByNow = TimeUtils.getTimeSpanByNow(device.getDeviceExpireDate(), TimeConstants.MSEC);
            if (timeSpanByNow < 0) {
                String date = "您的设备于" + $Tool.formatTime(device.getDeviceExpireDate()) + "到期，请续费后继续使用";
                SpannableString num = new SpannableString(date);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0088FF"));
                // The prefix before the date is five characters, so the span from 5 up to 15
                // starts at the first character of the formatted date and covers ten characters.
                // The fixed suffix is eleven characters, so the string is always at least 16 long
                // and the end index stays in range.
                num.setSpan(span,5,15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvTime.setText(num);
            }else{
                String date = "您的设备于" + $Tool.formatTime(device.getDeviceExpireDate()) + "到期，请续费后继续使用";
                SpannableString num = new SpannableString(date);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0088FF"));
                num.setSpan(span,5,15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvTime.setText(num);
            }

        }else {
            showToast("设备信息为空");
            // Without arguments there is no device to pay for, so the screen closes after the
            // toast.
            pop();
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_pay;
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
        public void click(View v){
            switch (v.getId()){
                case R.id.iv_back:
                    pop();
                    break;
                case R.id.tv_pay:
                    // pay() runs only when isFastClick() returns true.
                    if (isFastClick()){
                        pay();
                    }
                    break;
            }
    }

    private void pay() {
        HttpParams params = new HttpParams();
        params.put("deviceId",device.getDeviceId());
        // create the recharge record first, then request the app payment for it
        OkGoUtils.get(this, GlobalConstants.PAY_CREATE,params, new CommonRun<PayList.ValuesBean>(_mActivity) {
            @Override
            public void onCommonS(PayList.ValuesBean payListBean, Response<Results<PayList.ValuesBean>> response) {
                HttpParams params1 = new HttpParams();
                // The recharge record id returned by the create call is sent as the orderId of the
                // payment request, so the second request can only start inside the first one's
                // success callback.
                params1.put("orderId",payListBean.getRechargeRecordId());
                // Inside the anonymous callback, this is the CommonRun, so the controller is
                // passed as PayController.this.
                OkGoUtils.get(PayController.this, GlobalConstants.DEVICE_PAY,params1, new CommonRun<PayBean>(_mActivity){
                    @Override
                    public void onCommonS(PayBean data, Response<Results<PayBean>> response) {
                        // PayUtils.pay receives the payment data and a callback that pops this
                        // screen.
                        PayUtils.pay(_mActivity, data, () -> pop());
                    }
                });
            }
        });
    }
}
