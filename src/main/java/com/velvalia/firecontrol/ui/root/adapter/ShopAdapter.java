/*
 * Binds each ShopList commodity to an item_recycler_shop card, showing its name, one of its two
 * prices and the first banner image, and registers the card for child clicks.
 */
package com.velvalia.firecontrol.ui.root.adapter;

import android.widget.ImageView;

import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.bean.ShopList;
import com.velvalia.firecontrol.utils.$Tool;
import com.velvalia.firecontrol.utils.img.ImgUtils;
import com.welbevia.lib_base.adapter.BaseAdapter;
import com.welbevia.lib_base.adapter.BaseViewHolder;

public class ShopAdapter extends BaseAdapter<ShopList.ValuesBean> {

    public ShopAdapter() {
        super(R.layout.item_recycler_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopList.ValuesBean item) {
        helper.addOnClickListener(R.id.card_shop);
        helper
                .setText(R.id.tv_device_name, item.getMallCommodityName())
                .setText(R.id.tv_device_price, $Tool.format2fPrice(item.getMallCommodityOpenActivityPrice() == 0 ? item.getMallCommodityPrice() : item.getMallCommodityActivityPrice()));
        String img = item.getMallCommodityBanner();
        // A null banner is replaced before the split, so split never runs on null.
        if (img == null) {
            img = "";
        }
        ImageView imageView = helper.getView(R.id.iv_device);
        // The banner holds comma-separated paths and only the first is loaded; "a.jpg,b.jpg" loads
        // a.jpg.
        ImgUtils.loadPre(mContext, img.split(",")[0], R.drawable.ic_default_device, imageView);
    }
}
