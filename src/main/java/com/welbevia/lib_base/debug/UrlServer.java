/*
 * Reads and writes the selected base URL in the system preferences file under the ip key, and
 * opens the debug sheet. Each show variant checks the default position, stores that URL only when
 * nothing is stored yet, then hands the list to DebugBottomSheet.
 */
package com.welbevia.lib_base.debug;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;

/**
 * 专门用于管理baseurl
 *
 */
public class UrlServer {

    /**
     * Returns the placeholder 无 when the stored value is empty or absent; show compares against it
     * to detect first use.
     */
    public static String get() {
        if (TextUtils.isEmpty(SPUtils.getInstance(UrlValue.SYSTEM).getString(UrlValue.IP))) {
            return "无";
        } else {
            return SPUtils.getInstance(UrlValue.SYSTEM).getString(UrlValue.IP);
        }

    }

    public static void put(String url) {
        SPUtils.getInstance(UrlValue.SYSTEM).put(UrlValue.IP, url);
    }

    /**
     * 初始化系统默认选中的为0，通过dialog将选中的改为 position位
     */

    public static void show(FragmentManager manager, int position, ArrayList<String> urls) {
        // Position must index the list: with two URLs, 0 and 1 pass and 2 throws.
        if (position < 0 || position >= urls.size())
            throw new RuntimeException("position is error!");

        if ("无".equals(get())) {
            put(urls.get(position));
        }
        DebugBottomSheet.showBottom(manager, urls);
    }

    public static void show(FragmentManager manager, ArrayList<String> urls) {
        show(manager, 0, urls);
    }

    public static void show(FragmentManager manager, int position, String... urls) {
        if (position < 0 || position >= urls.length)
            throw new RuntimeException("position is error!");

        if ("无".equals(get())) {
            put(urls[position]);
        }
        ArrayList<String> strings = new ArrayList<>();
        for (String s : urls) {
            strings.add(s);
        }
        DebugBottomSheet.showBottom(manager, strings);
    }

    public static void show(FragmentManager manager, String... urls) {
        show(manager, 0, urls);
    }

}
