/*
 * Parses the body by hand with org.json into a Results wrapper and maps "data" to the element type
 * T, which it reads from the subclass's generic superclass. Any code other than 200 throws
 * LogicException with the server's code and message. On success, onS passes only the data on to
 * onCommonS.
 */
package com.velvalia.firecontrol.utils.net;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.welbevia.lib_base.bean.Results;
import com.welbevia.lib_base.http.LogicException;
import com.welbevia.lib_base.utils.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

@Deprecated
public abstract class CommonRun<T> extends Run<Results<T>> {
    public CommonRun(Activity activity) {
        super(activity);
    }

    public CommonRun() {
    }

    @Override
    public Results<T> convertResponse(Response response) throws Throwable {
        // T must be fixed by a direct subclass: for new CommonRun<User>(){...}, genType is
        // CommonRun<User> and type is User. With a raw subclass, the ParameterizedType cast fails.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        Results<T> results = new Results<>();

        JSONObject jsonObject = new JSONObject(body.string());
        int code = jsonObject.getInt("code");
        results.setCode(code);
        // The message falls back to the "message" key when "msg" is absent, and to "" without
        // either.
        if ( jsonObject.has("msg") )
        results.setMsg(jsonObject.getString("msg"));
        else results.setMsg(jsonObject.optString("message"));
        // "data" (an object, array, value or null) is mapped to T only when it exists. A parse
        // error is logged and swallowed, which leaves the data null.
        if ( jsonObject.has("data") ){
            try {
                Object data = jsonObject.get("data");
                LogUtils.e("test",data);
                // A string value is re-quoted so it parses as a JSON string literal, so data hello
                // becomes "hello". Objects and arrays pass as their JSON text.
                T t = Convert.fromJson(data instanceof String ? JSONObject.quote((String) data) : data.toString(), type );
                results.setData(t);


            } catch ( Exception e) {
                LogUtils.e("aaa",e.getMessage());
            }
        }
        // The code check runs after data parsing, so a failure code still carries its message into
        // the exception.
        if (results.getCode() != 200) {
            throw new LogicException(results.getCode(), results.getMsg());
        }
        return results;
    }

    @Override
    public void onS(Results<T> res, com.lzy.okgo.model.Response<Results<T>> response) {
        onCommonS(res.getData(),response);
    }


    public abstract void onCommonS(T data, com.lzy.okgo.model.Response<Results<T>> response);
}
