/*
 * Base for BaseQuickAdapter lists built either from a layout resource or from one ready-made View.
 * createBaseViewHolder chooses between the two by layout id. showToast goes through the hosting
 * BaseActivity when mContext is one.
 */
package com.welbevia.lib_base.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbevia.lib_base.base.basic.BaseActivity;

/**
 * 对BaseQuickAdapter的二次封装
 */
public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    private View layoutView;

    /**
     * Passes 0 as the layout id, which is how createBaseViewHolder knows to use layoutView.
     */
    public BaseAdapter(View view) {
        super(0);
        layoutView = view;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // A layout id of 0 selects the stored view. If no view was supplied, there is nothing to
        // build a holder from, so it throws.
        if (layoutResId == 0) {
            if (layoutView == null) {
                throw new RuntimeException("layoutRes is 0 And layoutView is not null");
            } else {
                // Each call wraps the same stored View instance, so every holder created here
                // shares it.
                return createBaseViewHolder(layoutView);
            }
        }
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    /**
     * Outside a BaseActivity, the message is logged as an error and no toast is shown.
     */
    protected void showToast(String msg) {
        if (mContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext;
            activity.showToast(msg);
        } else {
            LogUtils.e("Adapter not attach frame's BaseActivity");
        }
    }
}
