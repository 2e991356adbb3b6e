/*
 * Activity base that runs the parent class's view setup first, then binds ButterKnife annotated
 * fields to this activity.
 */
package com.velvalia.firecontrol.base;

import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class BaseActivity extends com.welbevia.lib_base.base.basic.BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ButterKnife.bind(this);
    }
}
