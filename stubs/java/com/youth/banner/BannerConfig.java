// Stand-in for Banner's BannerConfig: indicator placement for Banner.setIndicatorGravity.
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {
    public static final int RIGHT = Gravity.BOTTOM | Gravity.RIGHT;
}
