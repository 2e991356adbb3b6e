/*
 * FragmentManager callback set that logs, at verbose level, each fragment lifecycle step as the
 * fragment's fully qualified class name, "------>" and a step suffix. Every override logs before
 * delegating to super and changes no fragment state. The callbacks take effect only once the set
 * is registered with a FragmentManager; that call is not made in this class.
 */
package com.welbevia.lib_base.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;

/**
 * BaseFragment的生命周期回调
 */

public class BaseFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Pre-attach fires before the fragment's own onAttach, so this line precedes the onAttached
     * entry for the same fragment.
     */
    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        LogUtils.v(f.getClass().getName() + "------>onPreAttached");
        super.onFragmentPreAttached(fm, f, context);
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        LogUtils.v(f.getClass().getName() + "------>onAttached");
        super.onFragmentAttached(fm, f, context);
    }

    /**
     * Likewise fires ahead of the fragment's onCreate, so the onPreCreated log comes before
     * onCreated; the Bundle is null on a first creation.
     */
    @Override
    public void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        LogUtils.v(f.getClass().getName() + "------>onPreCreated");
        super.onFragmentPreCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        LogUtils.v(f.getClass().getName() + "------>onCreated");
        super.onFragmentCreated(fm, f, savedInstanceState);
    }

    /**
     * Logged after the host activity has finished creating; the saved state is passed on to super
     * untouched.
     */
    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        LogUtils.v(f.getClass().getName() + "------>onActivityCreated");
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
    }

    /**
     * The created view v is passed along but not logged, only the fragment's class name.
     */
    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        LogUtils.v(f.getClass().getName() + "------>onViewCreated");
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.v(f.getClass().getName() + "------>onStarted");
        super.onFragmentStarted(fm, f);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.v(f.getClass().getName() + "------>onResumed");
        super.onFragmentResumed(fm, f);
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.v(f.getClass().getName() + "------>onPaused");
        super.onFragmentPaused(fm, f);
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.v(f.getClass().getName() + "------>onStopped");
        super.onFragmentStopped(fm, f);
    }

    /**
     * Only logs; outState is handed to super unchanged, so nothing extra is saved.
     */
    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
        LogUtils.v(f.getClass().getName() + "------>onSaveInstanceState");
        super.onFragmentSaveInstanceState(fm, f, outState);
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.v(f.getClass().getName() + "------>onDestroyed");
        super.onFragmentViewDestroyed(fm, f);
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.v(f.getClass().getName() + "------>onDestroyed");
        super.onFragmentDestroyed(fm, f);
    }

    /**
     * Last callback in a fragment's life, logged just before super is notified.
     */
    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        LogUtils.v(f.getClass().getName() + "------>onDetached");
        super.onFragmentDetached(fm, f);
    }
}
