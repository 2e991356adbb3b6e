/*
 * Crash listener for CrashUtils whose callback discards both the crash text and the throwable.
 */
package com.velvalia.firecontrol.app;

import com.blankj.utilcode.util.CrashUtils;

public class CrashListener implements CrashUtils.OnCrashListener {

    @Override
    public void onCrash(String crashInfo, Throwable e) {
    }
}
