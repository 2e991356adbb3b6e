/*
 * Fills each alert row with device details, then chooses the status text and time by message type.
 * The card is registered as a clickable child.
 */
package com.velvalia.firecontrol.ui.root.adapter;

import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.bean.AlertList;
import com.welbevia.lib_base.adapter.BaseAdapter;
import com.welbevia.lib_base.adapter.BaseViewHolder;

public class AlertAdapter extends BaseAdapter<AlertList.ValuesBean> {


    public AlertAdapter() {
        super(R.layout.item_recycler_alert);
    }

    /**
     * Message types 980002 and 980003 show the alarm, 980004 and 980005 the fault,
     * 980006 a device state change.
     */
    @Override
    protected void convert(BaseViewHolder helper, AlertList.ValuesBean item) {
        helper.addOnClickListener(R.id.card_alert);
        // These first values use the alarm name and time. The switch below overwrites both views
        // for the fault and state-change types.
        helper.setText(R.id.tv_status, item.getAlarmTypeName())
                .setText(R.id.tv_alert_time, item.getAlarmTime())
                .setText(R.id.tv_device_type, item.getDeviceType())
                .setText(R.id.tv_device_name, item.getDeviceName())
                .setText(R.id.tv_device_model, item.getDeviceModel())
                .setText(R.id.tv_device_address, item.getDeviceArea());
        // getMsgType must not return null, because a switch on a null String throws
        // NullPointerException.
        switch (item.getMsgType()) {
            case "980002":
            case "980003":
                helper.setText(R.id.tv_status, item.getAlarmTypeName())
                        .setText(R.id.tv_alert_time, item.getAlarmTime());
                break;
            case "980004":
            case "980005":
                helper.setText(R.id.tv_status, item.getFaultTypeName())
                        .setText(R.id.tv_alert_time, item.getFaultTime());
                break;
            case "980006":
                helper.setText(R.id.tv_status, "设备状态变更")
                        .setText(R.id.tv_alert_time, item.getDeviceUpdatetime());
                break;
            // Unknown message types keep the alarm name and time set above, the same result as
            // 980002.
            default:
                break;

        }
    }
}
