package com.velvalia.firecontrol.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Small helpers: the stored preferences (written by UserManager), prices and dates as text.
 */
public class $Tool {

    private static final String PRICE = "¥%.2f";

    /**
     * True when the preference key holds a non-empty value.
     */
    public static boolean checkNoNull(String key) {
        return !TextUtils.isEmpty(getSp(key));
    }

    /**
     * The stored value, or "" when absent.
     */
    public static String getSp(String key) {
        return SPUtils.getInstance().getString(key);
    }

    public static String format2fPrice(String price) {
        return format2fPrice(price, PRICE);
    }

    public static String format2fPrice(String price, String pattern) {
        return format2fPrice(Double.parseDouble(price), pattern);
    }

    /**
     * A float argument widens to this one, e.g. 37.5f gives "¥37.50".
     */
    public static String format2fPrice(double price) {
        return format2fPrice(price, PRICE);
    }

    public static String format2fPrice(double price, String pattern) {
        return String.format(pattern, price);
    }

    /**
     * The date part of "yyyy-MM-dd HH:mm:ss": its first ten characters.
     */
    public static String formatTime(String date) {
        return date == null || date.length() < 10 ? date : date.substring(0, 10);
    }
}
