/*
 * Binds each CmsList article to an item_recycler_record row, showing its title and loading its
 * cover image into iv_device.
 */
package com.velvalia.firecontrol.ui.root.adapter;

import android.widget.ImageView;

import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.bean.CmsList;
import com.velvalia.firecontrol.utils.img.ImgUtils;
import com.welbevia.lib_base.adapter.BaseAdapter;
import com.welbevia.lib_base.adapter.BaseViewHolder;

public class RecordAdapter extends BaseAdapter<CmsList.ValuesBean> {

    public RecordAdapter() {
        super(R.layout.item_recycler_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, CmsList.ValuesBean item) {
        // ll_record is registered as a clickable child, so taps on the row reach the adapter's
        // child-click listener instead of being handled here.
        helper.setText(R.id.tv_info, item.getArticleTitle())
                .addOnClickListener(R.id.ll_record);
        ImageView imageView = helper.getView(R.id.iv_device);
        // mContext comes from BaseAdapter; ic_default_user is the drawable passed along with the
        // cover path.
        ImgUtils.loadPre(mContext, item.getArticleCover(), R.drawable.ic_default_user, imageView);
    }
}
