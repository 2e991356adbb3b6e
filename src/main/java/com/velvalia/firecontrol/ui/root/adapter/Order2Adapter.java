/*
 * Shows refund order rows with product name, count, total and unit price, the first banner image,
 * and a refund state label with a matching colour. Every row makes the same setGone(..., false)
 * call on the operation bar, and the whole row is registered as a clickable child.
 */
package com.velvalia.firecontrol.ui.root.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.bean.OutOrderList;
import com.velvalia.firecontrol.utils.$Tool;
import com.velvalia.firecontrol.utils.img.ImgUtils;
import com.welbevia.lib_base.adapter.BaseAdapter;
import com.welbevia.lib_base.adapter.BaseViewHolder;

import java.util.HashMap;

public class Order2Adapter extends BaseAdapter<OutOrderList.ValuesBean> {
    /**
     * Maps refund states 1 to 4 to labels. Any other state gets null from get, and that null is
     * passed on as the label text.
     */
    HashMap<Integer, String> map = new HashMap<>();

    public Order2Adapter() {
        super(R.layout.item_recycler_order);
        map.put(1, "未处理");
        map.put(2, "处理中");
        map.put(3, "已退款");
        map.put(4, "已拒绝");
    }

    @Override
    protected void convert(BaseViewHolder helper, OutOrderList.ValuesBean goods) {
        helper.setGone(R.id.ll_order_op, false);
        helper.addOnClickListener(R.id.ll_order);
        helper.setText(R.id.tv_name, goods.getMallCommodityName())
                .setText(R.id.tv_num, "x" + goods.getOrderDetailCount())
                .setText(R.id.tv_all_price, $Tool.format2fPrice(goods.getOrderDetailTotalPrice()))
                .setText(R.id.tv_price, $Tool.format2fPrice(goods.getCommodityPrice()));
        String mallCommodityBanner = goods.getMallCommodityBanner();
        // A null banner becomes an empty string so that split still works. "".split(",") yields
        // one empty element, so index 0 always exists; for "a.jpg,b.jpg" it yields "a.jpg".
        if (mallCommodityBanner == null) mallCommodityBanner = "";
        ImgUtils.loadPre(mContext, mallCommodityBanner.split(",")[0], R.drawable.ic_default_device, helper.getView(R.id.iv_shop));
        helper.setText(R.id.tv_order_state, map.get(goods.getRefundState()));

        switch (goods.getRefundState()) {
            case 1:
                helper.setTextColor(R.id.tv_order_state, ColorUtils.getColor(R.color.alert_color));
                break;
            case 2:
                helper.setTextColor(R.id.tv_order_state, ColorUtils.getColor(R.color.theme));
                break;
            case 3:
            case 4:
                helper.setTextColor(R.id.tv_order_state, ColorUtils.getColor(R.color.c999));
                break;
            // Other refund states leave the label colour as it was.
            default:
                break;
        }


    }
}
