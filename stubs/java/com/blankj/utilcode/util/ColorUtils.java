// Stand-in for AndroidUtilCode's ColorUtils: a color resource of the app.
package com.blankj.utilcode.util;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public final class ColorUtils {

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(Utils.getApp(), id);
    }
}
