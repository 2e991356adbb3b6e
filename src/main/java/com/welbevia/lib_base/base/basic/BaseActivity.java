/*
 * Base activity that hands its layout, orientation, toolbar, EventBus and teardown work to a
 * BaseChancellor. onCreate builds the helper and passes it the subclass's getLayout() value. It
 * then runs init, which sets the content view by way of initView, and finally initData; onDestroy
 * calls onD on the same helper.
 */
package com.welbevia.lib_base.base.basic;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.welbevia.lib_base.app.BaseFragmentLifecycleCallbacks;

public abstract class BaseActivity extends AppCompatActivity implements IChancellor {
    /**
     * Helper created once in onCreate; every IChancellor call of this activity is forwarded to it.
     */
    protected BaseChancellor $$;
    protected BaseActivity $a;
    private BaseFragmentLifecycleCallbacks fragmentLifecycleCallbacks;
    protected boolean isFixResources;

    /**
     * Subclasses override this to configure the helper, e.g. hasBar() or
     * setLayoutType(LAYOUT_DEFAULT_RV). The settings must be applied here, because
     * setLayoutValueRes runs right after and already inflates according to the layout type.
     */
    protected BaseChancellor build() {
        return new BaseChancellor(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //监听Activity内部Fragment的生命周期
        fragmentLifecycleCallbacks = new BaseFragmentLifecycleCallbacks();
        // false means only fragments held directly by this activity's manager are reported, not
        // nested child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);

        $a = this;

        $$ = build();
        if ($$ == null) {
            throw new RuntimeException("Chancellor is not null, at least one null imp");
        }
        $$.setLayoutValueRes(getLayout());
        init(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        $$.init(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        $$.initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        // Runs after super.onDestroy, so EventBus is unregistered and tagged requests are
        // cancelled as the activity goes away.
        onD();
    }

    @Override
    public void onD() {
        $$.onD();
    }

    @Override
    public void showToast(String msg) {
        $$.showToast(msg);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // When set, each resource lookup resets the configuration to defaults, so user-changed
        // values such as font scale are replaced.
        if (isFixResources) {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 处理不能直接使用参数的操作，如：绑定，请求数据
     */
    protected abstract void initData(Bundle savedInstanceState);
}
