/*
 * Keeps the user-added debug URLs as a JSON list in the system preferences file, mirrored in the
 * static urlList. init reloads that list, while addUrl and removeUrl change it and rewrite the
 * whole JSON, so init must run first or a write replaces the earlier stored entries.
 */
package com.welbevia.lib_base.debug;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.welbevia.lib_base.utils.Convert;

import java.util.ArrayList;
import java.util.List;

public class UrlValue {

    public static final String SYSTEM = "system";
    public static final String IP = "ip";
    public static final String URL_LIST = "urlList";
    public static List<String> urlList = new ArrayList<>();

    public static String getList() {
        return SPUtils.getInstance(SYSTEM).getString(URL_LIST);
    }

    public static void putList(String url) {
        SPUtils.getInstance(SYSTEM).put(URL_LIST, url);
    }

    /**
     * 初始化缓存的列表
     */
    public static List<String> init() {
        urlList.clear();
        String jsonList = getList();
        if (!TextUtils.isEmpty(jsonList)) {
            // An empty stored string leaves the cleared list; otherwise the field is replaced by
            // the parsed list.
            urlList = Convert.fromJson(jsonList, new TypeToken<List<String>>() {
            }.getType());
        }
        return urlList;

    }

    /**
     * 新增缓存
     */
    public static void addUrl(String url) {
        urlList.add(url);
        String s = Convert.toJson(urlList, new TypeToken<List<String>>() {
        }.getType());
        putList(s);
    }

    /**
     * 从缓存删除
     */
    public static void removeUrl(String url) {
        urlList.remove(url);
        String s = Convert.toJson(urlList, new TypeToken<List<String>>() {
        }.getType());
        putList(s);
    }
}
