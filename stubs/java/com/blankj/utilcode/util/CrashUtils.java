// Stand-in for AndroidUtilCode's CrashUtils: on an uncaught exception writes the crash to
// files/crash/, tells the listener, then hands on to the previous handler.
package com.blankj.utilcode.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public final class CrashUtils {

    public interface OnCrashListener {
        void onCrash(String crashInfo, Throwable e);
    }

    public static void init() {
        init(null);
    }

    public static void init(final OnCrashListener listener) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            long time = System.currentTimeMillis();
            // Only the time, thread and trace are written here, whereas AndroidUtilCode's crash
            // text also opens with device and app version details.
            String info = "Time: " + new Date(time) + "\nThread: " + thread.getName() + "\n" + trace;
            File dir = new File(Utils.getApp().getFilesDir(), "crash");
            dir.mkdirs();
            try (FileWriter writer = new FileWriter(new File(dir, "crash_" + time + ".txt"))) {
                writer.write(info);
            } catch (IOException io) {
                Log.e("CrashUtils", "crash file not written", io);
            }
            if (listener != null) listener.onCrash(info, e);
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }
}
