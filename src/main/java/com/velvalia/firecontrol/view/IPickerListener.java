/*
 * Callback contract with argument-less ok and cancel methods; implementers must supply both.
 */
package com.velvalia.firecontrol.view;

public interface IPickerListener {
    void ok();
    void cancel();
}
