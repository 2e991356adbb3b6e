/*
 * Base fragment that runs the same BaseChancellor flow as BaseActivity, but builds its view in
 * onCreateView and returns the helper's root view instead of calling setContentView. The host
 * activity is captured in onAttach because the helper's constructor inflates from it. Teardown
 * runs in onDestroyView, so EventBus registration and request cancellation follow the view's
 * lifetime.
 */
package com.welbevia.lib_base.base.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>文件描述：
 * 注意事项说明
 * 1.注意查看是否自动注解
 * 2.标记为抽象
 * <p>
 */

public abstract class BaseFragment extends Fragment implements IChancellor {
    protected Activity $a;
    protected BaseChancellor $$;
    protected BaseFragment $f;

    protected BaseChancellor build() {
        return new BaseChancellor(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the attaching context is an Activity.
        $a = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        $f = this;
        $$ = build();
        if ($$ == null) {
            throw new RuntimeException("Chancellor is not null, at least one null imp");
        }
        $$.setLayoutValueRes(getLayout());
        init(savedInstanceState);
        initData(savedInstanceState);
        // In custom mode this is the getLayout() view itself.
        return $$.getLayoutView();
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
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view runs onCreateView again with a new helper that registers again, so
        // unregistering here keeps registrations balanced.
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

    /**
     * 处理不能直接使用参数的操作，如：绑定，请求数据
     */
    protected abstract void initData(Bundle savedInstanceState);
}
