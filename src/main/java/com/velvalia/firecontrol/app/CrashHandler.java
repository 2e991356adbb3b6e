/*
 * Installs itself as the default handler for uncaught exceptions and keeps the one it replaced.
 * When a thread dies, it logs the throwable, writes the stack trace to a new cache file, then
 * passes the crash on. init must run before any crash is handled, since context is set only there.
 */
package com.velvalia.firecontrol.app;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Records an uncaught exception (a log line and a file crash-<time>.txt in the cache dir), then
 * hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // A second init would otherwise store this handler as previous and call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
        // The static instance holds the application context, not an activity.
        this.context = context.getApplicationContext();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", "uncaught exception in " + t.getName(), e);
        File file = new File(context.getCacheDir(), "crash-" + System.currentTimeMillis() + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            e.printStackTrace(writer);
        } catch (IOException ignored) {
        }
        // Passing on lets the earlier handler finish the crash as it would have without this one.
        if (previous != null) previous.uncaughtException(t, e);
    }
}
