/*
 * Fragment-style controller base: after the parent's view setup it binds ButterKnife fields to the
 * layout view and can push a chosen view below the status bar, then releases the binding in
 * onDestroyView. It also adds helpers for throttling clicks, starting fragments through a parent
 * controller, styling text, setting up lists, toasts, and placeholder lists sized by nb.
 */
package com.velvalia.firecontrol.base;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

public abstract class BaseController extends com.welbevia.lib_base.base.solo.BaseController {

    /**
     * Set in initView so onDestroyView can release the bindings; it is null until initView has
     * run.
     */
    private Unbinder unbinder;
    /**
     * 上次点击时间
     */
    protected long lastClickTime;
    /**
     * 点击间隔时间
     */
    protected final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * 防止重复点击
     *
     * @return 是否允许点击
     */
    protected boolean isFastClick() {
        // Example: last call at 1000 ms and this call at 1300 ms gives 300 < 500, so it returns
        // false. lastClickTime starts at 0, so the first call returns true. The time is stored
        // even when a click is rejected, so taps kept under 500 ms apart all keep failing.
        long curClickTime = System.currentTimeMillis();
        boolean result = (curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        unbinder = ButterKnife.bind(this, $$.getLayoutView());
        // Subclasses opt in by overriding getRepairStatusBar; with the default null, no view gets
        // a status-bar top margin.
        if (getRepairStatusBar() != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(getRepairStatusBar());
        }
    }

    /**
     * 解决状态栏兼容 需要设置的补偿view
     *
     * @return 需要补偿的view
     */
    public View getRepairStatusBar() {
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 启动上一级的Controller
     */
    public void startParent(ISupportFragment fragment) {
        // If there is no parent, or the parent is not a BaseController, nothing happens; the
        // fragment is started on the parent's delegate, not this one.
        if (getParentFragment() != null && getParentFragment() instanceof BaseController) {
            BaseController parent = (BaseController) getParentFragment();
            parent.getSupportDelegate().start(fragment);
        }
    }
    /**
     * 启动上一级的Controller
     */
    public void startParentWithPop(ISupportFragment fragment) {
        // Same parent check as startParent, but it uses startWithPop on the parent's delegate
        // instead of start.
        if (getParentFragment() != null && getParentFragment() instanceof BaseController) {
            BaseController parent = (BaseController) getParentFragment();
            parent.getSupportDelegate().startWithPop(fragment);
        }
    }

    /**
     * 给定控件文字左侧的画
     *
     * @param textView
     * @param id
     */
    public void setTextDrawable(TextView textView, int id) {
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables only draws a drawable that has bounds, so its minimum size is
        // applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setCommenRVSetting(RecyclerView mRv, RecyclerView.Adapter setAdapter) {
        mRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRv.setAdapter(setAdapter);
    }


    public void setTextGradient(TextView textView) {
        // The gradient runs from x 0 to the measured text width, and CLAMP keeps the end colour
        // beyond that width.
        float textWidth = SizeUtils.getMeasuredWidth(textView);
        LinearGradient linGrad = new LinearGradient(0, 0, textWidth, 0,
                Color.parseColor("#e74c3c"),Color.parseColor("#fe8c47") , Shader.TileMode.CLAMP);

        textView.getPaint().setShader(linGrad);
    }

    public ArrayList<String> getTestData() {
        ArrayList<String> al = new ArrayList<>();
        // With the default nb of 2 this yields "测试数据0" and "测试数据1".
        for (int i = 0; i < nb; i++) {
            al.add("测试数据" + i);
        }
        return al;
    }
    public ArrayList<String > getTestData(int count) {
        ArrayList<String> al = new ArrayList<>();
        for (int i=0;i<count;i++){
            al.add("测试数据" + i);
        }
        return al;
    }

    //设置测试数据量
    private int nb = 2;

    public ArrayList<String > setNb(int num) {
        // The new size also stays in effect for later getTestData calls.
        nb = num;
        return  getTestData();
    }

    /**
     * 吐司封装
     *
     * @param msg 吐司内容
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
