/*
 * Base listener with an empty cancel; subclasses still implement ok and finish.
 */
package com.velvalia.firecontrol.utils.dialog;

import android.content.DialogInterface;

public abstract class SimpleDialogListener implements IDialogListener{
    @Override
    public void cancel(DialogInterface dialog, int which) {

    }
}
