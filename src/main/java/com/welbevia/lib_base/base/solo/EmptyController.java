/*
 * Placeholder page with no data setup whose layout is a bare FrameLayout built in code.
 */
package com.welbevia.lib_base.base.solo;

import android.os.Bundle;
import android.widget.FrameLayout;

public class EmptyController extends BaseController {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    public Object getLayout() {
        return new FrameLayout(_mActivity);
    }
}
