/*
 * Hosts a bottom tab bar and one page per tab. initView asks the subclass for the tab data, the
 * initial index and the item layout, inflates one equal-width item per entry, and loads every page
 * at once with the initial one shown. onClick restyles all items, shows the clicked page, hides
 * the current one and records the new index.
 */
package com.welbevia.lib_base.base.solo.bottom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.welbevia.lib_base.R;
import com.welbevia.lib_base.base.solo.BaseController;
import com.welbevia.lib_base.base.solo.EmptyController;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 主界面底部的多页面fragment容器
 * <p>
 * 由于底部按钮步局多样，需要实现者根据自己的需求，重写setItemNormal（底部item非选中状态）和setItemClick（底部item选中状态）
 */

public abstract class BaseBottomController<T extends IBottomTabBean> extends BaseController implements View.OnClickListener {

    protected LinearLayoutCompat mBottomBar;
    /**
     * Index of the page now shown; onClick hides it before updating this value.
     */
    protected int mCurrentDelegate;
    /**
     * Initial tab index from setIndexDelegate; if it is outside 0 to size-1, no item starts
     * selected.
     */
    protected int mIndexDelegate;
    protected ArrayList<T> mData = new ArrayList<>();
    /**
     * Pages in tab order, one per data entry, so a tab index doubles as a page index.
     */
    protected ArrayList<ISupportFragment> ITEMS;


    @Override
    public Object getLayout() {
        return R.layout.controller_bottom;
    }

    protected abstract void setItemClick(View v, final T bean);

    protected abstract void setItemNormal(View v, final T bean);

    public abstract int setIndexDelegate();

    public abstract ArrayList<T> setData();

    public abstract int setItemLayout();


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBottomBar = holder.getLayoutView().findViewById(R.id.bottom_bar);
        mIndexDelegate = setIndexDelegate();
        mCurrentDelegate = mIndexDelegate;
        // setData replaces the initial empty list, and its size fixes how many items and pages are
        // built.
        mData = setData();
        ITEMS = new ArrayList<>();

        int size = mData.size();
        for (int i = 0; i < size; i++) {
            //从外部加载自定义的底部布局
            View item = LayoutInflater.from(_mActivity).inflate(setItemLayout(), null);
            //设置tag，方便后续点击事件中使用
            item.setTag(i);
            item.setOnClickListener(this);
            //根据外部的数据决定底部按钮初始时选中的位置
            if (i == mIndexDelegate) {
                setItemClick(item, mData.get(i));
            } else {
                setItemNormal(item, mData.get(i));
            }
            // Width 0 with weight 1 splits the bar evenly: four tabs each take a quarter of it.
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            mBottomBar.addView(item, params);
            //取出所有的fragment对象，后续逻辑中一次性添加
            if (mData.get(i).getController() == null) {
                LogUtils.e("IBottomTabBean's controller is null,system default make a empty controller");
                // A placeholder page keeps ITEMS aligned with the tab indices.
                ITEMS.add(new EmptyController());
            } else
                ITEMS.add(mData.get(i).getController());
        }
        //一次性添加所有fragment
        getSupportDelegate().loadMultipleRootFragment(R.id.bottom_container, mIndexDelegate,
                ITEMS.toArray(new ISupportFragment[size]));

    }


    @Override
    public void onClick(View v) {
        // The tag is the position set in initView, matching the order in which items were added to
        // mBottomBar.
        final int tag = (int) v.getTag();//取出点击的item的tag
        //将所有的item都恢复成未选择的状态
        for (int i = 0, size = mData.size(); i < size; i++) {
            setItemNormal(mBottomBar.getChildAt(i), mData.get(i));
        }
        //选中点击的item
        setItemClick(mBottomBar.getChildAt(tag), mData.get(tag));

        //显示选中的fragment，隐藏上一个选择的fragment
        getSupportDelegate().showHideFragment(ITEMS.get(tag), ITEMS.get(mCurrentDelegate));

        //更新当前选择的fragmet的id
        mCurrentDelegate = tag;
    }


}
