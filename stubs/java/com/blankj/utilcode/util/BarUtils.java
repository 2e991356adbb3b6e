// Stand-in for AndroidUtilCode's BarUtils: pushes a view below the status bar.
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public final class BarUtils {

    public static void addMarginTopEqualStatusBarHeight(View view) {
        Resources res = view.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Each call adds the status bar height again, whereas AndroidUtilCode adds it only once
        // per view.
        lp.topMargin += id == 0 ? 0 : res.getDimensionPixelSize(id);
        view.setLayoutParams(lp);
    }
}
