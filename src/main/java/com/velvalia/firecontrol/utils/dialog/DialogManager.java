/*
 * Builds AlertDialogs with an optional title, message and two buttons, and routes clicks to an
 * IDialogListener. The *Show variants create the dialog, show it and return it. base and baseTitle
 * fill in the labels "确定" and "取消". On each click, ok or cancel runs first and finish runs after
 * it. With a null listener, a click only closes the dialog.
 */
package com.velvalia.firecontrol.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class DialogManager {
    /**
     * A null or empty title, message, ok or cancel leaves that part out. With both labels empty,
     * the dialog has no buttons at all.
     */
    public static AlertDialog.Builder baseSetting(Context context, String title, String message,
                                          String ok, String cancel, IDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(ok)) {
            // The ok label sits in the negative-button slot, so listener.ok receives which =
            // DialogInterface.BUTTON_NEGATIVE (-2), and the button appears where Android places
            // negative buttons.
            builder.setNegativeButton(ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.ok(dialog, which);
                                // finish runs after ok here and after cancel on the other button,
                                // so cleanup shared by both buttons belongs in finish.
                                listener.finish(dialog, which);
                            }
                        }
                    });
        }
        if (!TextUtils.isEmpty(cancel)) {
            // The cancel label sits in the positive slot, so listener.cancel receives which =
            // BUTTON_POSITIVE (-1).
            builder.setPositiveButton(cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.cancel(dialog, which);
                                listener.finish(dialog, which);
                            }
                        }
                    });
        }
        return builder;
    }

    public static AlertDialog baseSettingShow(Context context, String title, String message,
                                              String ok, String cancel, IDialogListener listener) {
        AlertDialog.Builder builder = baseSetting(context, title, message, ok, cancel, listener);
        // The dialog is returned already showing, so callers can keep it and dismiss it later.
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog.Builder base(Context context, String message, IDialogListener listener) {
        return baseSetting(context, null, message, "确定", "取消", listener);
    }

    public static AlertDialog baseShow(Context context, String message, IDialogListener listener) {
        return baseSettingShow(context, null, message, "确定", "取消", listener);
    }

    public static AlertDialog.Builder baseTitle(Context context, String title, String message, IDialogListener listener) {
        return baseSetting(context, title, message, "确定", "取消", listener);
    }

    public static AlertDialog baseTitleShow(Context context, String title, String message, IDialogListener listener) {
        return baseSettingShow(context, title, message, "确定", "取消", listener);
    }

    public static AlertDialog.Builder singleChoice(Context context, String title, String message,
                                                   CharSequence[] items, int checkedItem,
                                                   final IDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A message would take the choice list's place, so it is shown in the title instead.
        if (!TextUtils.isEmpty(message)) {
            // For example, title "A" with message "B" gives the title "A\nB", and no title gives
            // just "B".
            builder.setTitle(TextUtils.isEmpty(title) ? message : title + "\n" + message);
        }
        // Here which is the index of the tapped item; tapping the third item gives 2. checkedItem
        // -1 preselects nothing. Tapping an item does not close the dialog by itself, and each tap
        // calls ok then finish.
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.ok(dialog, which);
                    listener.finish(dialog, which);
                }
            }
        });
        return builder;
    }

    public static AlertDialog singleChoiceShow(Context context, String title, String message,
                                               CharSequence[] items, int checkedItem,
                                               IDialogListener listener) {
        AlertDialog.Builder builder = singleChoice(context, title, message, items, checkedItem, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

}
