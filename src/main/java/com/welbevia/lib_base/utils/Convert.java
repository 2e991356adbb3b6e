/*
 * Static wrappers that pass straight through to one shared Gson. The Type overloads let callers
 * read generic types such as Results<T>, which a Class alone cannot express.
 */
package com.welbevia.lib_base.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * JSON reading and writing over one Gson.
 */
public class Convert {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader reader, Type type) {
        return GSON.fromJson(reader, type);
    }

    public static <T> T fromJson(JsonReader reader, Class<T> clazz) {
        return GSON.fromJson(reader, clazz);
    }

    public static String toJson(Object src, Type type) {
        return GSON.toJson(src, type);
    }
}
