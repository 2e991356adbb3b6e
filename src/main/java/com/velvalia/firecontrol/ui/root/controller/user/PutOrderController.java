/*
 * Builds and submits an order for one goods item in a chosen quantity. newInstance passes the
 * goods and quantity as arguments. initData checks them, encodes them as the commodityData JSON,
 * shows the price and quantity, and requests the default receiving address. The address can later
 * be replaced through the changeAddress event handler. Tapping submit runs validate, which needs a
 * non-empty addressId, and put then creates the order and opens its detail screen.
 */
package com.velvalia.firecontrol.ui.root.controller.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.AddressList;
import com.velvalia.firecontrol.bean.OrderList;
import com.velvalia.firecontrol.bean.ShopList;
import com.velvalia.firecontrol.utils.$Tool;
import com.velvalia.firecontrol.utils.img.ImgUtils;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.welbevia.lib_base.base.basic.Base;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Base.EB
public class PutOrderController extends BaseController {

    /**
     * A JSON array holding one object with commodityId and number, sent as-is with the create
     * request.
     */
    private String commodityData;
    /**
     * Set by the default-address response or by changeAddress. Null or empty blocks submission in
     * validate.
     */
    private String addressId;
    /**
     * Holds the created order from the create response. Nothing else in this code reads it.
     */
    private OrderList.ValuesBean order;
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
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_num2)
    TextView tvNum2;

    ShopList.ValuesBean goods;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    int number;

    /**
     * Replaces the shown address and addressId with one delivered as an event, on the main thread.
     * It fills the same three views as the default-address callback, so the event address wins
     * whichever arrives last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAddress(AddressList.AddressBean address) {
        tvUserName.setText(address.getUserAddressName());
        tvUserPhone.setText(address.getUserAddressPhone());
        tvUserLocation.setText(address.getLocation());
        addressId = address.getUserAddressId();
    }

    public static PutOrderController newInstance(ShopList.ValuesBean goods, int number) {
        PutOrderController controller = new PutOrderController();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goods);
        bundle.putInt("number", number);
        controller.setArguments(bundle);
        return controller;
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("提交订单");
        if (getArguments() != null) {
            goods = (ShopList.ValuesBean) getArguments().getSerializable("goods");
            number = getArguments().getInt("number");
        }
        // Missing goods or a quantity of 0 or less pops the screen, and nothing is shown or
        // requested. Bundle.getInt returns 0 for an absent key, so a missing quantity also pops.
        if (goods == null || number <= 0) {
            pop();
        } else {
            List<Map> mapList = new ArrayList<>();
            Map<String, Object> goodsMap = new HashMap<>();
            goodsMap.put("commodityId", goods.getMallCommodityId());
            goodsMap.put("number", number);
            mapList.add(goodsMap);
            commodityData = GsonUtils.toJson(mapList);

            tvName.setText(goods.getMallCommodityName());
            String price = "";
            // An open-activity flag of 0 uses the regular price, and any other value uses the
            // activity price. Totals are the quantity times the parsed price string, so quantity 3
            // at "12.5" passes 37.5 to $Tool.format2fPrice. A non-numeric price throws
            // NumberFormatException.
            if (goods.getMallCommodityOpenActivityPrice() == 0) {
                price = $Tool.format2fPrice(goods.getMallCommodityPrice());
                tvAllPrice.setText($Tool.format2fPrice(number * Float.parseFloat(goods.getMallCommodityPrice())));
                tvAllPrice2.setText($Tool.format2fPrice(number * Float.parseFloat(goods.getMallCommodityPrice())));
            } else {
                price = $Tool.format2fPrice(goods.getMallCommodityActivityPrice());
                tvAllPrice.setText($Tool.format2fPrice(number * Float.parseFloat(goods.getMallCommodityActivityPrice())));
                tvAllPrice2.setText($Tool.format2fPrice(number * Float.parseFloat(goods.getMallCommodityActivityPrice())));
            }
            tvPrice.setText(price);
            tvNum.setText("x" + number);
            // Two views show the same "quantity plus unit" text.
            tvNum1.setText("共" + number + goods.getMallCommodityUnit());
            tvNum2.setText("共" + number + goods.getMallCommodityUnit());

            // Only the first comma-separated banner URL is loaded. A null banner becomes "", whose
            // split still has an element 0.
            String imgUrl = goods.getMallCommodityBanner();
            if (imgUrl == null) {
                imgUrl = "";
            }
            ImgUtils.loadPre(_mActivity, imgUrl.split(",")[0], R.drawable.ic_default_device, ivShop);

            // Loads the default address with no parameters. A null result shows a prompt and
            // clears addressId, so submitting is refused until an address is chosen.
            OkGoUtils.get(this, "https://app.example/Fire/address/getAddressDefault", null, new CommonRun<AddressList.AddressBean>(_mActivity) {
                @Override
                public void onCommonS(AddressList.AddressBean address, Response<Results<AddressList.AddressBean>> response) {
                    if (address != null) {
                        tvUserName.setText(address.getUserAddressName());
                        tvUserPhone.setText(address.getUserAddressPhone());
                        tvUserLocation.setText(address.getLocation());
                        addressId = address.getUserAddressId();
                    } else {
                        tvUserName.setText("暂无收货地址可用");
                        tvUserPhone.setText("");
                        tvUserLocation.setText("点击设置收货地址");
                        addressId = null;
                    }
                }
            });
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_put_order;
    }

    @OnClick({R.id.iv_back, R.id.tv_put, R.id.rl_address})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_put:
                // The submit toast appears before validation, so it shows even when validate then
                // refuses.
                if (isFastClick()) {
                    showToast("生成订单");
                    if (validate()) {
                        put();
                    }
                }
                break;
            case R.id.rl_address:
                if (isFastClick()) {
                    // Opens the address screen. The only shown code that updates addressId after
                    // the default request is changeAddress.
                    start(AddressController.newInstance(true));
                }
                break;
        }
    }

    private boolean validate() {
        if (TextUtils.isEmpty(addressId)) {
            showToast("请设置收货地址");
            return false;
        }
        return true;
    }

    /**
     * Creates the order through a GET request carrying addressId and commodityData. On success it
     * opens the order detail for the new order's id, passing true as the second argument.
     */
    private void put() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("addressId", addressId);
        httpParams.put("commodityData", commodityData);
        OkGoUtils.get(this, "https://app.example/Fire/order/create", httpParams, new CommonRun<OrderList.ValuesBean>(_mActivity) {
            @Override
            public void onCommonS(OrderList.ValuesBean order, Response<Results<OrderList.ValuesBean>> response) {
                PutOrderController.this.order = order;
                start(OrderDetailController.newInstance(order.getMallOrderId(), true));
            }
        });
    }
}
