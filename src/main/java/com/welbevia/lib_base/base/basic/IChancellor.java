package com.welbevia.lib_base.base.basic;

import android.os.Bundle;

/**
 * <p>文件描述：统一接口<p>
 */

public interface IChancellor {

    /**
     * 有且只有一个，强制封装
     */
   Object getLayout();
    /**
     *  1.默认竖屏
     *  2.getLayout + 类型：创建画面
     */
    void init(Bundle savedInstanceState);

    /**
     * 基础初始化：添加内容布局，根据注解加载标题栏
     */
    void initView(Bundle savedInstanceState);

    /**
     * 封装
     * EvBus
     * 网络请求 等销毁
     */
    void onD();

    /**
     * Shows msg to the user; BaseChancellor shows a short, centred toast.
     */
    void showToast(String msg);

}
