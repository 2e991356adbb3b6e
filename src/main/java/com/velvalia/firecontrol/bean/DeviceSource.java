package com.velvalia.firecontrol.bean;

import com.welbevia.lib_base.bean.Results;

import java.util.List;

/**
 * The device sources (dictionary type deviceFrom) for the source picker.
 */
public class DeviceSource extends Results<List<Dict>> {
}
