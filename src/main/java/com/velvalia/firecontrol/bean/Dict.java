package com.velvalia.firecontrol.bean;

/**
 * A dictionary entry: the key (e.g. the repair phone, a device source code) and its display value.
 */
public class Dict {

    private String dictDataKey;
    private String dictDataValue;

    public String getDictDataKey() {
        return dictDataKey;
    }

    public String getPickerViewText() {
        return dictDataValue;
    }
}
