/*
 * Base listener where cancel and finish do nothing, so subclasses need only implement ok.
 */
package com.velvalia.firecontrol.utils.dialog;

import android.content.DialogInterface;

public abstract class OkDialogListener implements IDialogListener{
    @Override
    public void cancel(DialogInterface dialog, int which) {

    }

    @Override
    public void finish(DialogInterface dialog, int which) {

    }
}
