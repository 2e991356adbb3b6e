// Stand-in for AndroidUtilCode's ResourceUtils: a drawable resource of the app.
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

public final class ResourceUtils {

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(Utils.getApp(), id);
    }
}
