/*
 * App setup: init starts JPush and JAnalytics, gives the ImagePicker singleton a Glide-based image
 * loader, then registers CrashHandler and CrashUtils crash handling, in that order.
 */
package com.velvalia.firecontrol.app;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.CrashUtils;
import com.dravetra.imagepicker.ImagePicker;
import com.velvalia.firecontrol.BuildConfig;
import com.velvalia.firecontrol.utils.img.GlideImagePickLoader;
import com.welbevia.lib_base.app.BaseApp;

public class App extends BaseApp {

    @Override
    public void init() {
        initPush();
        ImagePicker.getInstance().imageLoader(new GlideImagePickLoader());
        CrashHandler.getInstance().init(this);
        CrashUtils.init();
    }

    private void initPush() {
        // Push debug logging follows BuildConfig.DEBUG, so it is on only in debug builds.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        JAnalyticsInterface.init(this);
        JAnalyticsInterface.initCrashHandler(this);
    }
}
