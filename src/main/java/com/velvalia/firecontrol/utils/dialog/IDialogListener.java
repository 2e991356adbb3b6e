/*
 * Callbacks for DialogManager clicks: ok or cancel runs first, then finish, each receiving the
 * clicked which value.
 */
package com.velvalia.firecontrol.utils.dialog;

import android.content.DialogInterface;

public interface IDialogListener {
    void ok(DialogInterface dialog, int which);

    void cancel(DialogInterface dialog, int which);

    void finish(DialogInterface dialog, int which);
}
