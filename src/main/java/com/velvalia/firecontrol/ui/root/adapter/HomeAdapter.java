/*
 * Binds each device into a home card with type, name and address, an expiry notice, the SIM state,
 * and a tip icon and card background chosen by device state. The repair button is registered as a
 * clickable child. Unlike Home2Adapter, it shows no model and uses its own home colours.
 */
package com.velvalia.firecontrol.ui.root.adapter;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.bean.UserBean;
import com.velvalia.firecontrol.utils.$Tool;
import com.welbevia.lib_base.adapter.BaseAdapter;
import com.welbevia.lib_base.adapter.BaseViewHolder;

public class HomeAdapter extends BaseAdapter<UserBean.DeviceListBean> {

    public HomeAdapter() {
        super(R.layout.item_recycler_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean.DeviceListBean item) {
        helper.addOnClickListener(R.id.tv_repair);
        helper.setText(R.id.tv_device_type, item.getDeviceType())
                .setText(R.id.tv_device_name, item.getDeviceName())
                .setText(R.id.tv_device_address, item.getDeviceAddress());
        // This is the same expiry rule as in Home2Adapter. A span of 0 ms or more together with
        // SIM state 使用中 keeps the neutral text; otherwise the renewal prompt appears in the home
        // alert colour.
        if (TimeUtils.getTimeSpanByNow(item.getDeviceExpireDate(), TimeConstants.MSEC) >= 0 && "使用中".equals(item.getDeviceSimState())) {
            helper.setText(R.id.tv_time, "您的设备于" + $Tool.formatTime(item.getDeviceExpireDate()) + "到期");
            helper.setTextColor(R.id.tv_time, ColorUtils.getColor(R.color.a6));

        } else {
            helper.setText(R.id.tv_time, "您的设备于" + $Tool.formatTime(item.getDeviceExpireDate()) + "到期，请及时续费");
            helper.setTextColor(R.id.tv_time, ColorUtils.getColor(R.color.home_alert));
        }

        helper.setText(R.id.tv_device_status, item.getDeviceSimState());
        helper.setTextColor(R.id.tv_device_status, ColorUtils.getColor("使用中".equals(item.getDeviceSimState()) ? R.color.home_sim_normal : R.color.home_alert));


        // getDeviceState must be non-null, because a switch on a null String throws
        // NullPointerException. 在线 and 离线 share one card background and differ only in the tip
        // icon.
        switch (item.getDeviceState()) {
            case "在线":
                helper.setImageDrawable(R.id.iv_tip, ResourceUtils.getDrawable(R.drawable.ic_online_tip));
                helper.setBackgroundRes(R.id.ll_card, R.drawable.shape_home3);
                break;
            case "离线":
                helper.setImageDrawable(R.id.iv_tip, ResourceUtils.getDrawable(R.drawable.ic_offline_tip));
                helper.setBackgroundRes(R.id.ll_card, R.drawable.shape_home3);
                break;
            case "告警":
                helper.setImageDrawable(R.id.iv_tip, ResourceUtils.getDrawable(R.drawable.ic_alret_tip));
                helper.setBackgroundRes(R.id.ll_card, R.drawable.shape_home);
                break;
            // Any other state sets neither the icon nor the background, so those views keep
            // whatever they last showed.
            default:
                break;
        }


    }
}
