/*
 * Streams the body through Gson into an untyped Results and then closes the response. Any code
 * other than 200 becomes a LogicException that carries the server's code and message.
 */
package com.velvalia.firecontrol.utils.net;

import android.app.Activity;

import com.google.gson.stream.JsonReader;
import com.welbevia.lib_base.bean.Results;
import com.welbevia.lib_base.http.LogicException;
import com.welbevia.lib_base.utils.Convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class EasyRun extends Run<Results> {
    public EasyRun(Activity activity) {
        super(activity);
    }

    public EasyRun() {
    }

    @Override
    public Results convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        Results results = Convert.fromJson(jsonReader, Results.class);
        response.close();
        if (results.getCode() != 200) {
            throw new LogicException(results.getCode(), results.getMsg());
        }
        return results;
    }
}
