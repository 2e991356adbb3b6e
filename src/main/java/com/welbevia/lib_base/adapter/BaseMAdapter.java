/*
 * Base for multi-type lists of MultiItemEntity rows using this package's BaseViewHolder. It starts
 * with null data. Toasts go through the hosting BaseActivity and are only logged when mContext is
 * anything else.
 */
package com.welbevia.lib_base.adapter;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welbevia.lib_base.base.basic.BaseActivity;

/**
 * 备注：对BaseMultiItemQuickAdapter的二次封装
 */
public abstract class BaseMAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public BaseMAdapter() {
        super(null);
    }

    protected void showToast(String msg) {
        if (mContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext;
            activity.showToast(msg);
        } else {
            LogUtils.e("Adapter not attach frame's BaseActivity");
        }
    }
}
