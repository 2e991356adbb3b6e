/*
 * Binds a mall order into a row by parsing its detail JSON into goods and showing only the first
 * entry. The state label, its colour and the two action buttons are then set from the order state.
 * A positive refund count overrides that result with a refund label and an operation bar set by
 * setGone(..., false).
 */
package com.velvalia.firecontrol.ui.root.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.bean.GoodsJson;
import com.velvalia.firecontrol.bean.OrderList;
import com.velvalia.firecontrol.utils.$Tool;
import com.velvalia.firecontrol.utils.img.ImgUtils;
import com.welbevia.lib_base.adapter.BaseAdapter;
import com.welbevia.lib_base.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class OrderAdapter extends BaseAdapter<OrderList.ValuesBean> {
    /**
     * States 3, 4 and 5 share one label; any other state gets null from get.
     */
    HashMap<Integer, String> map = new HashMap<>();

    public OrderAdapter() {
        super(R.layout.item_recycler_order);
        map.put(0, "已取消");
        map.put(1, "已完成");
        map.put(2, "待付款");
        map.put(3, "待签收");
        map.put(4, "待签收");
        map.put(5, "待签收");
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderList.ValuesBean item) {
        helper.setText(R.id.tv_order_state, map.get(item.getMallOrderState()));
        // The JSON must parse to a non-empty list. A null result or an empty array makes get(0)
        // fail, so every order needs at least one goods entry.
        List<GoodsJson> goodsList = GsonUtils.fromJson(item.getOrderDetailJson(), new TypeToken<List<GoodsJson>>() {
        }.getType());
        GoodsJson goods = goodsList.get(0);

        // The unit price is the activity price when the open-activity flag equals 1, and the
        // regular price for 0 or any other value.
        helper.setText(R.id.tv_name, goods.getMallCommodityName())
                .setText(R.id.tv_num, "x" + goods.getOrderDetailCount())
                .setText(R.id.tv_all_price, $Tool.format2fPrice(goods.getOrderDetailTotalPrice()))
                .setText(R.id.tv_price, $Tool.format2fPrice(goods.getMallCommodityOpenActivityPrice() == 1 ? goods.getMallCommodityActivityPrice() : goods.getMallCommodityPrice()));
        helper.addOnClickListener(R.id.tv_btn1, R.id.tv_btn2, R.id.ll_order);
        switch (item.getMallOrderState()) {
            case 0:
            case 1:
            // The default case shares the branch for states 0 and 1. An unknown state such as 7
            // still gets the c999 colour and setGone(..., false), but its map label is null.
            default:
                helper.setTextColor(R.id.tv_order_state, ColorUtils.getColor(R.color.c999));
                helper.setGone(R.id.ll_order_op, false);
                break;
            case 2:
                helper.setTextColor(R.id.tv_order_state, ColorUtils.getColor(R.color.alert_color));
                helper.setGone(R.id.ll_order_op, true);
                helper.setText(R.id.tv_btn1, "取消订单");
                helper.setText(R.id.tv_btn2, "付款");
                break;
            case 3:
            case 4:
            case 5:
                helper.setTextColor(R.id.tv_order_state, ColorUtils.getColor(R.color.theme));
                helper.setGone(R.id.ll_order_op, true);
                helper.setText(R.id.tv_btn1, "申请退款");
                helper.setText(R.id.tv_btn2, "确认收货");
                break;
        }
        // This check runs after the switch so that a refund in progress overrides it. For example,
        // state 2 with a refund count of 1 shows 退款中 in the theme colour, and the operation bar is
        // set by setGone(..., false).
        if (item.getRefundCount() > 0) {
            helper.setText(R.id.tv_order_state, "退款中");
            helper.setTextColor(R.id.tv_order_state, ColorUtils.getColor(R.color.theme));
            helper.setGone(R.id.ll_order_op, false);
        } else {
            helper.setText(R.id.tv_order_state, map.get(item.getMallOrderState()));
        }
        String mallCommodityBanner = goods.getMallCommodityBanner();
        if (mallCommodityBanner == null) mallCommodityBanner = "";
        ImgUtils.loadPre(mContext, mallCommodityBanner.split(",")[0], R.drawable.ic_default_device, helper.getView(R.id.iv_shop));

    }
}
