/*
 * Binds each address record into a list row showing name, phone and location, and marks the
 * default address with a checked icon. The edit, delete, default, blank and whole-row views are
 * registered as clickable children.
 */
package com.velvalia.firecontrol.ui.root.adapter;

import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.bean.AddressList;
import com.welbevia.lib_base.adapter.BaseAdapter;
import com.welbevia.lib_base.adapter.BaseViewHolder;

public class AddressAdapter extends BaseAdapter<AddressList.AddressBean> {


    public AddressAdapter() {
        super(R.layout.item_recycler_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressList.AddressBean item) {
        helper.addOnClickListener(R.id.tv_edit, R.id.tv_delete, R.id.tv_defalut, R.id.v_null, R.id.ll_item)
                .setText(R.id.tv_user_name, item.getUserAddressName())
                .setText(R.id.tv_user_phone, item.getUserAddressPhone())
                .setText(R.id.tv_user_location, item.getLocation());
        // Only 0 shows the plain icon. Any other value, such as 1, 2 or -1, counts as default and
        // shows the checked icon.
        if (item.getUserAddressDefault() == 0) {
            helper.setTextDrawable(R.id.tv_defalut, R.drawable.ic_normal, BaseViewHolder.LEFT);
        } else {
            helper.setTextDrawable(R.id.tv_defalut, R.drawable.ic_check, BaseViewHolder.LEFT);
        }

    }
}
