/*
 * Binds a device record into a row with type, name, model and address, an expiry notice, and
 * colours for the SIM state and device state. The pay button is registered as a clickable child.
 */
package com.velvalia.firecontrol.ui.root.adapter;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.bean.UserBean;
import com.velvalia.firecontrol.utils.$Tool;
import com.welbevia.lib_base.adapter.BaseAdapter;
import com.welbevia.lib_base.adapter.BaseViewHolder;

public class Home2Adapter extends BaseAdapter<UserBean.DeviceListBean> {

    public Home2Adapter() {
        super(R.layout.item_recycler_home2);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean.DeviceListBean item) {
        helper.addOnClickListener(R.id.tv_pay);
        helper.setText(R.id.tv_device_type, item.getDeviceType())
                .setText(R.id.tv_device_name, item.getDeviceName())
                .setText(R.id.tv_device_model, item.getDeviceModel())
                .setText(R.id.tv_device_address, item.getDeviceAddress());
        // The neutral expiry line needs an expiry span of 0 ms or more from now and a SIM state of
        // exactly 使用中. If either check fails, for example a future expiry with any other SIM
        // state, the row shows the renewal prompt in the alert colour.
        if (TimeUtils.getTimeSpanByNow(item.getDeviceExpireDate(), TimeConstants.MSEC) >= 0 && "使用中".equals(item.getDeviceSimState())) {
            helper.setText(R.id.tv_time, "您的设备于" + $Tool.formatTime(item.getDeviceExpireDate()) + "到期");
            helper.setTextColor(R.id.tv_time, ColorUtils.getColor(R.color.c999));

        } else {
            helper.setText(R.id.tv_time, "您的设备于" + $Tool.formatTime(item.getDeviceExpireDate()) + "到期，请及时续费");
            helper.setTextColor(R.id.tv_time, ColorUtils.getColor(R.color.alert_color));
        }
        helper.setText(R.id.tv_device_status, item.getDeviceSimState());
        // Only the exact string 使用中 gets the normal colour. Null or any other SIM state gets the
        // alert colour, matching the expiry rule above.
        helper.setTextColor(R.id.tv_device_status, ColorUtils.getColor("使用中".equals(item.getDeviceSimState()) ? R.color.normal_color : R.color.alert_color));
        // The status text colour and its left dot both follow the device state. Only 告警 selects
        // the alert colour and the red-point shape; every other state, including null, uses the
        // normal ones.
        helper.setTextColor(R.id.tv_status, ColorUtils.getColor("告警".equals(item.getDeviceState()) ? R.color.alert_color : R.color.normal_color));

        helper.setTextDrawable(R.id.tv_status,"告警".equals(item.getDeviceState())?R.drawable
                .shape_point_red:R.drawable.shape_point_black,BaseViewHolder.LEFT);

    }
}
