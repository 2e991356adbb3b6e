// Stand-in for AndroidUtilCode's SizeUtils: dp/sp to pixels and a view's unconstrained width.
package com.blankj.utilcode.util;

import android.util.DisplayMetrics;
import android.view.View;

public final class SizeUtils {

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getMeasuredWidth(View view) {
        // Ignores the view's layout params, which AndroidUtilCode's measuring uses to build the
        // specs.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredWidth();
    }

    private static DisplayMetrics metrics() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }
}
