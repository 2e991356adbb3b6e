/*
 * Abstract Application that sets up shared services at startup. It publishes a static context and
 * Handler, turns on verbose logging, and configures OkGo with an OkHttpClient carrying
 * BaseInterceptor and 15-second timeouts. It then calls init on every BaseApp in managers; loadLib
 * adds this instance by default, and subclasses can add more. Activity lifecycle logging is
 * registered last. initCrash is not called here; a subclass has to call it.
 */
package com.welbevia.lib_base.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.welbevia.lib_base.http.BaseInterceptor;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * BaseApplication只是作为工具类初始化创建
 */
public abstract class BaseApp extends Application {
    /**
     * Set in onCreate, so it is null before the Application starts.
     */
    public static Context mContext;
    /**
     * Created in onCreate on the main thread, so posted work runs on the main looper.
     */
    public static Handler handler;
    /**
     * Filled by loadLib before onCreate's loop calls init on each entry in insertion order.
     */
    protected List<BaseApp> managers = new ArrayList<>();//其他lib的初始化类
    public final static ArrayList<Interceptor> INTERCEPTORS = new ArrayList<>();
    private BaseActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * 网络请求成功的
     */
    public final static String netSuccess = "net_success";

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        handler = new Handler();
        Utils.init(this);
        LogUtils.getConfig().setLogSwitch(true).setConsoleFilter(Log.VERBOSE);
        initHttp();
        // Must run before the loop, since the loop only sees what loadLib added.
        loadLib();
        for (int i = 0; i < managers.size(); i++) {
            managers.get(i).init();
        }
        //注册Activity的生命周期
        lifecycleCallbacks = new BaseActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 初始化其他库
     */
    public abstract void init();

    /**
     * 捕获未捕获的异常
     */
    protected void initCrash() {
        // Without external storage write permission it returns silently, and no crash handler is
        // installed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CrashUtils.init(new CrashUtils.OnCrashListener() {

            @Override
            public void onCrash(String crashInfo, Throwable e) {
                LogUtils.e(crashInfo);
                // Logs the crash report and then restarts the app.
                AppUtils.relaunchApp();
            }
        });
    }


    private void initHttp() {
        //1.创建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //添加基础拦截器
                .addInterceptor(new BaseInterceptor())
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
        //2.初始化框架
        OkGo.getInstance().init(this)
                .setRetryCount(0)                                  //全局统一超时重连次数
                .setOkHttpClient(okHttpClient);                    //设置自己的okhttp 框架OkGo会有默认的client对象

    }

    /**
     * 加载其他lib，子类可以add其他lib
     */
    protected void loadLib() {
        managers.add(this);
    }


}
