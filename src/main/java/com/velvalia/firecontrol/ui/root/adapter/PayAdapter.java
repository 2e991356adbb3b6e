/*
 * Binds each recharge record from a PayList result into one item_recycler_pay row, filling device
 * name, SIM, amount, record id and creation time.
 */
package com.velvalia.firecontrol.ui.root.adapter;

import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.bean.PayList;
import com.velvalia.firecontrol.utils.$Tool;
import com.welbevia.lib_base.adapter.BaseAdapter;
import com.welbevia.lib_base.adapter.BaseViewHolder;

public class PayAdapter extends BaseAdapter<PayList.ValuesBean> {

    public PayAdapter() {
        super(R.layout.item_recycler_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayList.ValuesBean item) {
        // The amount arrives as a string and is parsed with Float.valueOf before formatting, so a
        // non-numeric amount throws NumberFormatException while the row is bound.
        helper.setText(R.id.tv_device_type, item.getDeviceName())
                .setText(R.id.tv_pay_num, item.getDeviceSim())
                .setText(R.id.tv_pay_price, $Tool.format2fPrice(Float.valueOf(item.getRechargeRecordAmount())))
                .setText(R.id.tv_pay_order, item.getRechargeRecordId())
                .setText(R.id.tv_pay_time, item.getCreateTime());
    }
}
