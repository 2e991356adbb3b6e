/*
 * Builds a ProgressDialog that cannot be cancelled, with a caller-supplied message or a built-in
 * default text.
 */
package com.welbevia.lib_base.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对话框工具类
 */
public class DialogUtils {
    public static Dialog createProgressNormal(Context context) {
        // Passing null selects the default loading text.
        return createProgressNormal(context, null);
    }

    public static Dialog createProgressNormal(Context context, String msg) {
        ProgressDialog loadingDialog = new ProgressDialog(context);
        // Only null selects the default; an empty string is set as given.
        if (msg != null) {
            loadingDialog.setMessage(msg);
        } else {
            loadingDialog.setMessage("正在加载中");
        }
        // The back button and outside taps cannot close it, and it is returned without being
        // shown, so the caller must call show() and later dismiss().
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }
}
