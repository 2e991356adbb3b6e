/*
 * Application-wide activity listener that logs, at verbose level, the activity's fully qualified
 * class name followed by "------>" and the lifecycle step. It covers all seven callbacks and
 * changes no state. BaseApp registers one instance at the end of onCreate.
 */
package com.welbevia.lib_base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;

/**
 * BaseActivity 生命周期监听
 */

public class BaseActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // getName gives the package-qualified name, so an activity named MainActivity logs as its
        // full package path plus "------>onCreate".
        LogUtils.v(activity.getClass().getName() + "------>onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.v(activity.getClass().getName() + "------>onStart");

    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.v(activity.getClass().getName() + "------>onResume");

    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.v(activity.getClass().getName() + "------>onPause");

    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.v(activity.getClass().getName() + "------>onStop");

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Only logs; the Bundle is neither read nor written, so nothing extra is saved.
        LogUtils.v(activity.getClass().getName() + "------>onSaveInstanceState");

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.v(activity.getClass().getName() + "------>onDestroy");

    }
}
