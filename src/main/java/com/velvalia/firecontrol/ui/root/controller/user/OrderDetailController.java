/*
 * Shows one mall order loaded by id: the receiver, the first item with its prices, the status and
 * the courier number, with two action buttons whose meaning depends on the order state. The
 * factory methods store the id and an optional flag in the arguments. initData reads them, loads
 * the order and, when the flag is set, also requests payment data and starts payment at once,
 * reloading the order when the payment callback fires. Button handlers read the order kept by the
 * last successful load. The cancel, refund and confirm requests each end by calling back(), which
 * pops to GoodsController when the flag is set and otherwise pops this screen.
 */
package com.velvalia.firecontrol.ui.root.controller.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.OrderList;
import com.velvalia.firecontrol.bean.PayBean;
import com.velvalia.firecontrol.ui.root.controller.other.GoodsController;
import com.velvalia.firecontrol.utils.$Tool;
import com.velvalia.firecontrol.utils.PayUtils;
import com.velvalia.firecontrol.utils.dialog.DialogManager;
import com.velvalia.firecontrol.utils.dialog.OkDialogListener;
import com.velvalia.firecontrol.utils.img.ImgUtils;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.EasyRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class OrderDetailController extends BaseController {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_user_location)
    TextView tvUserLocation;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_all_price2)
    TextView tvAllPrice2;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_put)
    TextView tvPut;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.tv_kddh)
    TextView tvKddh;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.ll_kd)
    LinearLayout llKd;
    String orderId;
    /**
     * Status label for each order state code, filled in initData before any load; codes 3, 4 and 5
     * share one label, and a code outside 0 to 5 yields null from get.
     */
    HashMap<Integer, String> map = new HashMap<>();
    /**
     * The order from the most recent successful load, or null until the first load succeeds; the
     * cancel and put buttons do nothing while it is null.
     */
    OrderList.ValuesBean order;
    /**
     * True only when the two-argument factory was given true; it triggers payment on open and
     * makes back() pop to GoodsController instead of just this screen.
     */
    boolean isPut;

    /**
     * Stores no flag, so isPut later reads as false, since Bundle.getBoolean returns false for a
     * missing key.
     */
    public static OrderDetailController newInstance(String orderId) {
        OrderDetailController controller = new OrderDetailController();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        controller.setArguments(bundle);
        return controller;
    }

    public static OrderDetailController newInstance(String orderId, boolean isPut) {
        OrderDetailController controller = new OrderDetailController();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isPut", isPut);
        controller.setArguments(bundle);
        return controller;
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    protected void initData(Bundle bundle) {
        map.put(0, "已取消");
        map.put(1, "已完成");
        map.put(2, "待付款");
        map.put(3, "待收货");
        map.put(4, "待收货");
        map.put(5, "待收货");
        tvTitle.setText("订单详情");
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
            isPut = getArguments().getBoolean("isPut");
        } else {
            showToast("订单信息为空");
            pop();
        }
        // The order load and the payment request below are sent one after the other without
        // waiting, so their responses may arrive in either order.
        requestData();
        if (isPut) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("orderId", orderId);
            // On success the payment data goes to PayUtils.pay, and its callback reloads the order
            // so the shown state reflects the payment.
            OkGoUtils.get(this, "https://shop-api.example/Fire/mall/wxPay/appPay", httpParams, new CommonRun<PayBean>() {
                @Override
                public void onCommonS(PayBean payBean, Response<Results<PayBean>> response) {
                    PayUtils.pay(_mActivity, payBean, () -> requestData());
                }
            });
        }
    }

    final void requestData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);
        // Each successful response replaces the order field and rewrites every view, so this can
        // be called again after payment to refresh the screen.
        OkGoUtils.get(this, "https://shop-api.example/Fire/order/get", httpParams, new CommonRun<OrderList.ValuesBean>(_mActivity) {
            @Override
            public void onCommonS(OrderList.ValuesBean valuesBean, Response<Results<OrderList.ValuesBean>> response) {
                order = valuesBean;
                // The address parts are joined with no separator, in the order province, city,
                // area, detail.
                tvUserLocation.setText(valuesBean.getMallOrderReceiverAddressProvince() + valuesBean.getMallOrderReceiverAddressCity() + valuesBean.getMallOrderReceiverAddressArea() + valuesBean.getMallOrderReceiverAddressDetail());
                tvUserPhone.setText(valuesBean.getMallOrderReceiverPhone());
                tvUserName.setText(valuesBean.getMallOrderReceiverName());
                // Only the first detail line is shown, and the name, quantity and both total
                // fields all come from it.
                OrderList.ValuesBean.OrderDetail commodity = valuesBean.getOrderDetail().get(0);
                tvName.setText(commodity.getMallCommodityName());
                tvNum.setText("x" + commodity.getOrderDetailCount());
                tvAllPrice.setText($Tool.format2fPrice(commodity.getOrderDetailTotalPrice()));
                tvAllPrice2.setText($Tool.format2fPrice(commodity.getOrderDetailTotalPrice()));
                // The unit price is the activity price when the open-activity flag equals 1, else
                // the regular price; for example flag 1, activity price 80 and price 100 shows 80
                // formatted by $Tool.format2fPrice.
                tvPrice.setText($Tool.format2fPrice(commodity.getMallCommodityOpenActivityPrice() == 1 ? commodity.getMallCommodityActivityPrice() : commodity.getMallCommodityPrice()));

                // State 2 offers cancel and pay, states 3 to 5 offer refund and confirm receipt,
                // and any other state hides the action row.
                switch (valuesBean.getMallOrderState()) {
                    case 2:
                        tvOrderState.setTextColor(ColorUtils.getColor(R.color.alert_color));
                        llOp.setVisibility(View.VISIBLE);
                        tvCancel.setText("取消订单");
                        tvPut.setText("付款");
                        break;
                    case 3:
                    case 4:
                    case 5:
                        tvOrderState.setTextColor(ColorUtils.getColor(R.color.theme));
                        llOp.setVisibility(View.VISIBLE);
                        tvCancel.setText("申请退款");
                        tvPut.setText("确认收货");

                        break;
                    default:
                        tvOrderState.setTextColor(ColorUtils.getColor(R.color.c999));
                        llOp.setVisibility(View.GONE);
                }
                // This check runs after the switch so that a pending refund wins: whatever the
                // state, the label becomes the refund text in the theme color and the action row
                // is hidden.
                if (valuesBean.getRefundCount() > 0) {
                    tvOrderState.setText("退款中");
                    tvOrderState.setTextColor(ColorUtils.getColor(R.color.theme));
                    llOp.setVisibility(View.GONE);
                } else
                    tvOrderState.setText(map.get(valuesBean.getMallOrderState()));

                // The banner may hold several comma-separated images and only the first is loaded;
                // for example "a.jpg,b.jpg" loads "a.jpg". A null banner becomes an empty string,
                // so split still returns one element and index 0 exists.
                String url = commodity.getMallCommodityBanner();
                if (url == null) {
                    url = "";
                }
                ImgUtils.loadPre(_mActivity, url.split(",")[0], R.drawable.ic_default_device, ivShop);
                tvOrderNo.setText("订单编号    " + valuesBean.getMallOrderNumber());
                tvOrderTime.setText("订单时间    " + valuesBean.getMallOrderCreateTime());
                // The courier row is shown only when the courier number is non-empty, and hidden
                // otherwise so it doesn't keep a value from an earlier load.
                if (!TextUtils.isEmpty(valuesBean.getMallOrderSellerCourierNumber())) {
                    llKd.setVisibility(View.VISIBLE);
                    tvKddh.setText("快递单号    " + valuesBean.getMallOrderSellerCourierNumber());
                } else {
                    llKd.setVisibility(View.GONE);

                }
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_order_detail;
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_put, R.id.tv_copy})
    public void click(View view) {
        // Handling goes on only when isFastClick() returns true; otherwise the click is dropped.
        if (!isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_copy:
                // Any exception during the copy is logged rather than thrown, including one raised
                // when order is still null before the first load.
                try {
                    ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", "" + order.getMallOrderSellerCourierNumber());
                    cm.setPrimaryClip(mClipData);
                    showToast("复制成功");
                } catch (Exception e) {
                    LogUtils.e("错误", e.getMessage());
                }
                break;
            case R.id.tv_cancel:
                // The handler picks its action from the state of the last loaded order. State 2
                // asks for confirmation and then cancels, states 3 to 5 ask and then request a
                // refund, and other states do nothing.
                if (order != null) {
                    switch (order.getMallOrderState()) {
                        case 2:
                            DialogManager.baseShow(_mActivity, "确认取消订单?", new OkDialogListener() {
                                @Override
                                public void ok(DialogInterface dialogInterface, int i) {
                                    cancelOrder(orderId);
                                }

                            });
                            break;
                        case 3:
                        case 4:
                        case 5:
                            DialogManager.baseShow(_mActivity, "确认申请退款?", new OkDialogListener() {
                                @Override
                                public void ok(DialogInterface dialogInterface, int i) {
                                    outOrder(orderId);
                                }

                            });
                            break;
                    }
                }
                break;
            case R.id.tv_put:
                if (order != null) {
                    switch (order.getMallOrderState()) {
                        case 2:
                            // This is the same payment request as in initData, started from the
                            // pay button; it reloads the order when payment finishes.
                            HttpParams httpParams = new HttpParams();
                            httpParams.put("orderId", orderId);
                            OkGoUtils.get(this, "https://shop-api.example/Fire/mall/wxPay/appPay", httpParams, new CommonRun<PayBean>(_mActivity) {
                                @Override
                                public void onCommonS(PayBean payBean, Response<Results<PayBean>> response) {
                                    PayUtils.pay(_mActivity, payBean, () -> requestData());
                                }
                            });
                            break;
                        case 3:
                        case 4:
                        case 5:
                            // Asks for confirmation before sending receipt confirmation for states
                            // 3 to 5.
                            DialogManager.baseShow(_mActivity, "确认收货成功?", new OkDialogListener() {
                                @Override
                                public void ok(DialogInterface dialogInterface, int i) {
                                    receiveOrder(orderId);
                                }

                            });
                            break;
                    }
                }

                break;
        }
    }

    /**
     * When the screen was opened in pay mode it pops back to GoodsController; otherwise only this
     * screen is popped.
     */
    private void back() {
        if (isPut) {
            popTo(GoodsController.class, false);
        } else {
            pop();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    /**
     * Sends a refund request with refundState 1 for this order; on success it shows a toast and
     * leaves the screen instead of reloading.
     */
    private void outOrder(String orderId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);
        httpParams.put("refundState", 1);
        OkGoUtils.get(this, "https://shop-api.example/Fire/mallRefund/create", httpParams, new EasyRun(_mActivity) {
            @Override
            public void onS(Results results, Response<Results> response) {
                showToast("申请退款成功");
                back();
            }
        });
    }

    /**
     * Confirms receipt of the order; on success it shows a toast and leaves the screen.
     */
    private void receiveOrder(String orderId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);
        OkGoUtils.get(this, "https://shop-api.example/Fire/order/confirm", httpParams, new EasyRun(_mActivity) {
            @Override
            public void onS(Results results, Response<Results> response) {
                showToast("确认收货成功");
                back();
            }
        });
    }

    /**
     * Cancels the order; on success it shows a toast and leaves the screen.
     */
    private void cancelOrder(String orderId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);
        OkGoUtils.get(this, "https://shop-api.example/Fire/order/cancel", httpParams, new EasyRun(_mActivity) {
            @Override
            public void onS(Results results, Response<Results> response) {
                showToast("取消订单成功");
                back();
            }
        });
    }
}
