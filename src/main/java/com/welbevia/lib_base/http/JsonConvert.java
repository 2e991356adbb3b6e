package com.welbevia.lib_base.http;

import com.google.gson.stream.JsonReader;
import com.welbevia.lib_base.bean.Results;
import com.welbevia.lib_base.utils.Convert;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a response body into T with Gson; a Results whose code is not 200 throws a
 * LogicException with that code and msg.
 */
public class JsonConvert<T> {
    private final Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.type = clazz;
    }

    public T convertResponse(Response response) {
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = Convert.fromJson(new JsonReader(body.charStream()), type);
        response.close();
        if (data instanceof Results) {
            Results results = (Results) data;
            if (results.getCode() != 200) {
                throw new LogicException(results.getCode(), results.getMsg());
            }
        }
        return data;
    }
}
