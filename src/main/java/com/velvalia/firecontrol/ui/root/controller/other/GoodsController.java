/*
 * Shows one mall item by id and lets the user order a chosen quantity of it. A web view loads a
 * description page for the id, and a GET fetches the name, prices, stock and banner images into
 * both the page views and a bottom-sheet view. The sheet sets the quantity before
 * PutOrderController is opened. initData builds the sheet once and registers this class as its
 * listener, so the sheet buttons reach the same click switch as the bound back and pay buttons.
 * The fetched item is kept in goods, and tvShopNum holds the quantity as text.
 */
package com.velvalia.firecontrol.ui.root.controller.other;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.dravetra.imagepicker.ImagePicker;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.GlobalConstants;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.bean.ShopList;
import com.velvalia.firecontrol.ui.root.controller.user.PutOrderController;
import com.velvalia.firecontrol.utils.$Tool;
import com.velvalia.firecontrol.utils.dialog.DialogUtils;
import com.velvalia.firecontrol.utils.img.GlideImageLoader;
import com.velvalia.firecontrol.utils.img.ImgUtils;
import com.velvalia.firecontrol.utils.net.CommonRun;
import com.velvalia.firecontrol.utils.net.OkGoUtils;
import com.just.agentweb.AgentWeb;
import com.welbevia.lib_base.bean.Results;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.Arrays;

public class GoodsController extends BaseController implements View.OnClickListener{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.fl_des)
    FrameLayout flDes;
    AgentWeb mAgentWeb;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_a_price)
    TextView tvAPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.banner_goods)
    Banner bannerGoods;
    /**
     * Item id taken from the arguments. It is used both as the suffix of the description page URL
     * and as the mallCommodityId query value.
     */
    String shopId;
    /**
     * Set by the SHOP response and read by the pay, plus and order steps.
     */
    ShopList.ValuesBean goods;

    /**
     * Puts the id into the fragment arguments, where initData reads it back under the same
     * "shopId" key.
     */
    public static GoodsController newInstance(String shopId) {
        GoodsController fragment = new GoodsController();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRepairStatusBar() {
        return llTitle;
    }

    /**
     * Views inside the bottom-sheet layout, filled by the same response that fills the page views.
     */
    ImageView ivShopPhoto;
    TextView tvShopName, tvShopAPrice, tvShopPrice;
    private BottomSheetDialog bottomSheetDialog;
    private View shopPayView;
    private TextView tvShopNum;

    @Override
    protected void initData(Bundle bundle) {
        // The sheet view is inflated once and reused for every showing of the dialog, so its
        // quantity text carries over between openings unless the pay click resets it.
        shopPayView = View.inflate(_mActivity, R.layout.layout_shop_pay, null);
        tvShopName = shopPayView.findViewById(R.id.tv_name);
        tvShopPrice = shopPayView.findViewById(R.id.tv_price);
        tvShopAPrice = shopPayView.findViewById(R.id.tv_a_price);
        // setFlags replaces the paint's flags with strike-through alone, which crosses out the
        // original price.
        tvShopAPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ivShopPhoto = shopPayView.findViewById(R.id.iv_shop);
        ImageView ivQuit = shopPayView.findViewById(R.id.iv_quit);
        TextView tvPlus = shopPayView.findViewById(R.id.tv_plus);
        tvShopNum = shopPayView.findViewById(R.id.tv_num);
        TextView tvSub = shopPayView.findViewById(R.id.tv_sub);
        TextView tvPayShop = shopPayView.findViewById(R.id.tv_pay_shop);

        // These views live in a separately inflated layout rather than the fragment's bound one,
        // so this class is set as their listener here.
        tvPlus.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        tvPayShop.setOnClickListener(this);

        ivQuit.setOnClickListener(this);

        tvTitle.setText("商品详情");
        tvAPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Without arguments, a toast is shown and the screen is popped.
        if (getArguments() != null) {
            shopId = getArguments().getString("shopId");
        } else {
            showToast("商品id为空");
            pop();
        }

        // The description page is WEB_HTML followed by the item id, filling flDes with no progress
        // indicator.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(flDes, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(GlobalConstants.WEB_HTML + shopId);
        HttpParams params = new HttpParams();
        params.put("mallCommodityId", shopId);
        OkGoUtils.get(this, GlobalConstants.SHOP, params, new CommonRun<ShopList.ValuesBean>(_mActivity) {
            @Override
            public void onCommonS(ShopList.ValuesBean valuesBean, Response<Results<ShopList.ValuesBean>> response) {
                goods = valuesBean;
                tvName.setText(valuesBean.getMallCommodityName());
                tvShopName.setText(valuesBean.getMallCommodityName());
                // An open-activity-price value of zero means the normal price is shown and the
                // struck-through text is cleared. Otherwise the activity price becomes the main
                // price and the normal price is shown struck through, using the 价格¥%.2f format.
                if (goods.getMallCommodityOpenActivityPrice() == 0) {
                    tvPrice.setText($Tool.format2fPrice(valuesBean.getMallCommodityPrice()));
                    tvShopPrice.setText($Tool.format2fPrice(valuesBean.getMallCommodityPrice()));
                    tvAPrice.setText("");
                    tvShopAPrice.setText("");
                } else {
                    tvPrice.setText($Tool.format2fPrice(valuesBean.getMallCommodityActivityPrice()));
                    tvShopPrice.setText($Tool.format2fPrice(valuesBean.getMallCommodityActivityPrice()));
                    tvAPrice.setText($Tool.format2fPrice(valuesBean.getMallCommodityPrice(), "价格¥%.2f"));
                    tvShopAPrice.setText($Tool.format2fPrice(valuesBean.getMallCommodityPrice(), "价格¥%.2f"));
                }
                tvNum.setText(valuesBean.getMallCommodityStock() + valuesBean.getMallCommodityUnit());
                String mallCommodityBanner = valuesBean.getMallCommodityBanner();
                // A null banner is treated as empty, so split gives one empty entry instead of
                // failing. A value of "a.jpg,b.jpg" gives two banner pages, and a.jpg becomes the
                // sheet thumbnail.
                if (mallCommodityBanner == null) {
                    mallCommodityBanner = "";
                }
                LogUtils.e("图片", mallCommodityBanner);
                bannerGoods.setImageLoader(new GlideImageLoader());
                bannerGoods.isAutoPlay(false);
                bannerGoods.setIndicatorGravity(BannerConfig.RIGHT);
                bannerGoods.setImages(Arrays.asList(mallCommodityBanner.split(",")));
                // The tap handler re-reads and re-splits the banner field and opens the image
                // viewer at the tapped position.
                bannerGoods.setOnBannerListener(position -> {
                    String mallCommodityBanner1 = valuesBean.getMallCommodityBanner();
                    if (mallCommodityBanner1 == null) {
                        mallCommodityBanner1 = "";
                    }
                    ImagePicker.getInstance().startImageViewer(_mActivity, Arrays.asList(mallCommodityBanner1.split(",")), position);
                });
                bannerGoods.start();
                // The sheet thumbnail is the first comma-separated banner entry, with
                // ic_default_device as the placeholder.
                ImgUtils.loadPre(_mActivity, mallCommodityBanner.split(",")[0], R.drawable.ic_default_device, ivShopPhoto);
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_goods;
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_pay:
                if (isFastClick()) {
                    // Before the goods have loaded, and with zero stock, the sheet is never opened.
                    if (goods == null) {
                        return;
                    }
                    if (goods.getMallCommodityStock() == 0) {
                        showToast("暂无库存");
                        return;
                    }
                    // The dialog is created on the first valid pay tap. Later taps reset the
                    // quantity to "1" before showing it again, while the first showing keeps the
                    // text the sheet layout starts with.
                    if (bottomSheetDialog == null) {
                        bottomSheetDialog = DialogUtils.showBottomDialog(_mActivity, shopPayView);
                    } else {
                        tvShopNum.setText("1");
                        bottomSheetDialog.show();
                    }
                }
                break;
            case R.id.tv_pay_shop:
                if (isFastClick()) {
                    // The quantity is parsed from the sheet text, which plus and sub change one
                    // step at a time. The sheet is dismissed before the order screen starts with
                    // the item and that count.
                    int num = Integer.parseInt(tvShopNum.getText().toString());
                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.dismiss();
                    }
                    start(PutOrderController.newInstance(goods, num));
                }

                break;
            case R.id.tv_plus:
                // Increments only while the count is below stock. With a stock of 3, taps stop the
                // count at 3.
                int plus_num = Integer.parseInt(tvShopNum.getText().toString());
                int stock = goods.getMallCommodityStock();
                if (plus_num < stock) {
                    tvShopNum.setText((plus_num + 1) + "");
                }
                break;
            case R.id.tv_sub:
                // Decrements only while the count is above 1, so it never drops below 1.
                int sub_num = Integer.parseInt(tvShopNum.getText().toString());
                if (sub_num > 1) {
                    tvShopNum.setText((sub_num - 1) + "");
                }
                break;
            case R.id.iv_quit:
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clicks from the sheet views registered in initData arrive here and go through the same
     * switch, so their ids are handled alongside back and pay.
     */
    @Override
    public void onClick(View view) {
        click(view);
    }
}
