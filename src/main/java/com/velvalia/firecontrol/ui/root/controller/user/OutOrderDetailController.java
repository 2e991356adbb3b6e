/*
 * Shows the detail of one refund order, looked up by the order id passed in through newInstance.
 * newInstance stores the id in the arguments Bundle, initData reads it back, fills the state-label
 * map, hides two sections and calls requestData. The request callback then fills the receiver,
 * goods, price and order fields, and sets the refund-state label and its colour from the shared
 * map. The map must be filled before the response arrives, which is why initData fills it before
 * requesting.
 */
package com.velvalia.firecontrol.ui.root.controller.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.GoodsJson;
import com.velvalia.firecontrol.bean.OutOrder;
import com.velvalia.firecontrol.utils.$Tool;
import com.velvalia.firecontrol.utils.img.ImgUtils;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

public class OutOrderDetailController extends BaseController {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_all_price2)
    TextView tvAllPrice2;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_location)
    TextView tvUserLocation;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.ll_kd)
    LinearLayout llKd;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    // Refund state -> display label
    HashMap<Integer, String> map = new HashMap<>();

    String orderId;

    /**
     * Stores the id under "orderId", the same key initData reads it back with.
     */
    public static OutOrderDetailController newInstance(String orderId) {
        OutOrderDetailController controller = new OutOrderDetailController();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        controller.setArguments(bundle);
        return controller;
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Labels exist only for states 1 to 4, while the colour switch below also handles 5.
        map.put(1, "未处理");
        map.put(2, "处理中");
        map.put(3, "已退款");
        map.put(4, "已拒绝");
        tvTitle.setText("订单详情");
        llKd.setVisibility(View.GONE);
        llOp.setVisibility(View.GONE);
        // orderId is set only from the arguments. Without them the screen shows a toast and pops,
        // and requestData still runs with orderId left unset.
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
        } else {
            showToast("订单信息为空");
            pop();
        }
        requestData();
    }

    /**
     * Fetches the refund record by id and fills the whole screen from one response, which carries
     * an order part and a refund part.
     */
    private void requestData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", orderId);
        OkGoUtils.get(this, "https://app.example/Fire/mallRefund/get", httpParams, new CommonRun<OutOrder>(_mActivity) {

            @Override
            public void onCommonS(OutOrder outOrder, Response<Results<OutOrder>> response) {
                OutOrder.OrderBean orderBean = outOrder.getOrder();
                OutOrder.RefundBean refundBean = outOrder.getRefund();
                // The address is the province, city, area and detail strings joined with no
                // separator.
                tvUserLocation.setText(orderBean.getMallOrderReceiverAddressProvince() + orderBean.getMallOrderReceiverAddressCity() + orderBean.getMallOrderReceiverAddressArea() + orderBean.getMallOrderReceiverAddressDetail());
                tvUserPhone.setText(orderBean.getMallOrderReceiverPhone());
                tvUserName.setText(orderBean.getMallOrderReceiverName());
                // The order's goods are stored as a JSON string holding a list. Only the first
                // element is shown, and an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                GoodsJson goodsJson = GsonUtils.<List<GoodsJson>>fromJson(orderBean.getOrderDetailJson(), new TypeToken<List<GoodsJson>>() {
                }.getType()).get(0);
                tvName.setText(goodsJson.getMallCommodityName());
                tvNum.setText("x" + goodsJson.getOrderDetailCount());
                // Both total-price views show the same stored line total, not a product recomputed
                // here.
                tvAllPrice.setText($Tool.format2fPrice(goodsJson.getOrderDetailTotalPrice()));
                tvAllPrice2.setText($Tool.format2fPrice(goodsJson.getOrderDetailTotalPrice()));
                // The unit price is the activity price only when the open-activity flag is exactly
                // 1, and otherwise the regular price. For example, a flag of 1 with activity price
                // 8 and regular price 10 shows 8.
                tvPrice.setText($Tool.format2fPrice(goodsJson.getMallCommodityOpenActivityPrice() == 1 ? goodsJson.getMallCommodityActivityPrice() : goodsJson.getMallCommodityPrice()));
                tvOrderState.setText(map.get(refundBean.getRefundState()));
                // Picks the text colour by refund state. States 3, 4 and 5 share the theme colour,
                // and any other state keeps the view's existing colour.
                switch (refundBean.getRefundState()) {
                    case 1:
                        tvOrderState.setTextColor(ColorUtils.getColor(R.color.c999));
                        break;
                    case 2:
                        tvOrderState.setTextColor(ColorUtils.getColor(R.color.alert_color));
                        break;
                    case 3:
                        tvOrderState.setTextColor(ColorUtils.getColor(R.color.theme));
                        break;
                    case 4:
                        tvOrderState.setTextColor(ColorUtils.getColor(R.color.theme));
                        break;
                    case 5:
                        tvOrderState.setTextColor(ColorUtils.getColor(R.color.theme));
                        break;
                }

                // The banner is a comma-separated list of image URLs, and only the first is
                // loaded. A null banner becomes "", and "".split(",") still yields one empty
                // element, so index 0 exists and the default drawable is passed as the fallback.
                String imgUrl = goodsJson.getMallCommodityBanner();
                if (imgUrl == null) {
                    imgUrl = "";
                }
                ImgUtils.loadPre(_mActivity, imgUrl.split(",")[0], R.drawable.ic_default_device, ivShop);
                // The labels and their values are joined with a run of spaces in a single string.
                tvOrderNo.setText("订单编号    " + orderBean.getMallOrderNumber());
                tvOrderTime.setText("订单时间    " + orderBean.getMallOrderCreateTime());
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_order_detail;
    }

    /**
     * The back arrow is the only click handled.
     */
    @OnClick({R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
        }
    }
}
