/*
 * Static dialog helpers. One shared, non-cancelable loading dialog is shown by show() and hidden
 * by dissmiss(), so callers pair the two and nested show() calls still share one dialog.
 * showBottomDialog makes a separate bottom sheet each time.
 */
package com.velvalia.firecontrol.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

public class DialogUtils {
    /**
     * One shared loading dialog, made anew when show() is called from another screen, so it never
     * shows on a screen that is gone.
     */
    private static ProgressDialog loadingDialog;

    public static Dialog show(Context context) {
        // The owner is compared by identity. A non-Activity context never becomes the owner, so
        // with one a new dialog is made on every call.
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != context) {
            loadingDialog = new ProgressDialog(context);
            if (context instanceof Activity) loadingDialog.setOwnerActivity((Activity) context);
            loadingDialog.setMessage("正在加载中");
            // The back key cannot close it; only dissmiss() hides it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        return loadingDialog;
    }

    public static void dissmiss() {
        // Does nothing when there is no dialog or it is already hidden, so extra calls have no
        // effect.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static BottomSheetDialog showBottomDialog(Activity activity, View view) {
        // The sheet is not tracked here; the caller keeps the returned dialog to dismiss it.
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
