// Stand-in for JAnalytics' JAnalyticsInterface: no analytics service; both calls do nothing.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void init(Context context) {
    }

    public static void initCrashHandler(Context context) {
    }
}
