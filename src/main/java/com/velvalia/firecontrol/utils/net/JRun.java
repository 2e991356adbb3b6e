/*
 * Works as an OkGo callback that, on start, adds the jwt header and the userId parameter and shows
 * the optional progress dialog, which onFinish dismisses. The body is converted according to the
 * subclass's type argument T. String, JSONObject and JSONArray receive the raw body text, and any
 * other type goes through Gson. Results with a code other than 200 become a LogicException.
 * Successful bodies reach onS, and failures are toasted.
 */
package com.velvalia.firecontrol.utils.net;

import android.app.Activity;
import android.app.Dialog;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.stream.JsonReader;
import com.velvalia.firecontrol.utils.$Tool;
import com.welbevia.lib_base.bean.Results;
import com.welbevia.lib_base.http.LogicException;
import com.welbevia.lib_base.http.NetWorkCodeException;
import com.welbevia.lib_base.utils.Convert;
import com.welbevia.lib_base.utils.DialogUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JRun<T> extends AbsCallback<T> {
    private Type type;
    /**
     * Created only when a non-null Activity is given.
     */
    private Dialog dialog;

    public JRun() {
    }

    public JRun(Activity activity) {
        if (null != activity) {
            dialog = DialogUtils.createProgressNormal(activity);
        }
    }

    private final static int SUCCESS = 200;

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The jwt header is added only when $Tool.checkNoNull("jwt") passes, but userId is added
        // on every request from the "uid" value.
        if ($Tool.checkNoNull("jwt")){
            request.headers("jwt",$Tool.getSp("jwt"));
        }
        request.params("userId",$Tool.getSp("uid"));
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (null != dialog && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onSuccess(Response<T> response) {
        onS(response.body());
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type genType = getClass().getGenericSuperclass();
        // Reflection on the generic superclass, so new JRun<JSONObject>(){...} takes the
        // JSONObject branch below.
        this.type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        if (this.type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (type == String.class) {
            return (T) body.string();
        }
        else if (type == JSONObject.class) {
            return (T) new JSONObject(body.string());
        }
        else if (type == JSONArray.class) {
            return (T) new JSONArray(body.string());
        }
        T datum = Convert.fromJson(jsonReader, type);
        response.close();

        if (datum instanceof Results) {
            Results result = (Results) datum;
             // The server code is replaced by -1 here, so callers see only the message.
             if (result.getCode() != SUCCESS) {
                throw new LogicException( - 1, result.getMsg());
            }
        }
        return datum;
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Throwable exception = response.getException();
        NetWorkCodeException.ResponseThrowable responseThrowable = NetWorkCodeException.getResponseThrowable(exception);
        ToastUtils.showShort(responseThrowable.message);
        // When the response has no raw call or raw response, onFinish is invoked here so the
        // dialog is still dismissed.
        if (null == response.getRawCall() || null == response.getRawResponse()) {
            onFinish();
        }
    }

    public abstract void onS(T result);
}
