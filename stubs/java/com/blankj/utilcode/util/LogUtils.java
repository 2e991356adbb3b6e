// Stand-in for AndroidUtilCode's LogUtils: joins the contents and writes them to android.util.Log.
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void v(Object... contents) {
        log(Log.VERBOSE, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    private static void log(int level, Object[] contents) {
        if (!CONFIG.logSwitch || level < CONFIG.consoleFilter) return;
        // Logs under the fixed tag "LogUtils", without the caller-named tag, thread line and
        // borders that AndroidUtilCode adds.
        Log.println(level, TAG, TextUtils.join(" ", contents));
    }

    public static final class Config {
        private boolean logSwitch = true;
        private int consoleFilter = Log.VERBOSE;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setConsoleFilter(int consoleFilter) {
            this.consoleFilter = consoleFilter;
            return this;
        }
    }
}
