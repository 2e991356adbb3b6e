/*
 * Static, process-wide map from string keys to raw resource ids. put replaces any earlier id for
 * the same key, and get returns 0 when the key is absent.
 */
package com.welbevia.lib_base.app;

import android.support.annotation.RawRes;

import java.util.HashMap;

/**
 * 添加搭建的本地测试资源文件
 */

public class DebugNetBox {

    public static HashMap<String, Integer> map = new HashMap<>();

    public static void put(String key, @RawRes Integer value){
        map.put(key,value);

    }

    public static Integer get(String key){
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return 0;
    }
}
