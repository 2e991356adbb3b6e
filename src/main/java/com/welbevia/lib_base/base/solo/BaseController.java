/*
 * Makes a page driveable by Fragmentation by owning one SupportFragmentDelegate and handing it the
 * lifecycle callbacks and every navigation call. onAttach keeps the host as a FragmentActivity,
 * and init copies the chancellor into holder before the base init runs. Each forwarding method
 * first lets the base fragment handle the callback, then tells the delegate.
 */
package com.welbevia.lib_base.base.solo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welbevia.lib_base.base.basic.BaseChancellor;
import com.welbevia.lib_base.base.basic.BaseFragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;

/**
 * Base of every page: a BaseFragment (chancellor, layout, init, initData, onD) that is also a
 * Fragmentation page. The chancellor is reachable as $$ and as holder.
 */
public abstract class BaseController extends BaseFragment implements ISupportFragment {
    /**
     * Built with this page, so one delegate serves the page for its whole lifetime and tracks its
     * visibility and stack position.
     */
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    protected FragmentActivity _mActivity;
    protected BaseChancellor holder;

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the page is attached to a context that is not a
        // FragmentActivity.
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Set before super.init, so anything that init goes on to run already finds holder filled.
        holder = $$;
        super.init(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public boolean onBackPressedSupport() {
        // false reports the back press as not consumed by this page.
        return false;
    }

    public void start(ISupportFragment to) {
        mDelegate.start(to);
    }

    public void startWithPop(ISupportFragment to) {
        mDelegate.startWithPop(to);
    }

    public void startWithPopTo(ISupportFragment to, Class<?> cls, boolean inclusive) {
        mDelegate.startWithPopTo(to, cls, inclusive);
    }

    public void pop() {
        mDelegate.pop();
    }

    public void popTo(Class<?> cls, boolean inclusive) {
        mDelegate.popTo(cls, inclusive);
    }

    public void loadMultipleRootFragment(int containerId, int showIndex, ISupportFragment... pages) {
        // showIndex picks which of pages is shown first inside containerId.
        mDelegate.loadMultipleRootFragment(containerId, showIndex, pages);
    }

    public void showHideFragment(ISupportFragment show, ISupportFragment hide) {
        mDelegate.showHideFragment(show, hide);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> cls) {
        return mDelegate.findChildFragment(cls);
    }
}
