/*
 * Serves as the base OkGo callback, built on JsonCallback, that EasyRun and CommonRun extend.
 * Before each request it adds the jwt header and the userId parameter, and it shows the optional
 * progress dialog, which onFinish dismisses. It converts the body with JsonConvert for T and
 * passes it, together with the OkGo Response, to onS. On error, NetWorkCodeException turns the
 * exception into a message, which is toasted.
 */
package com.velvalia.firecontrol.utils.net;

import android.app.Activity;
import android.app.Dialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvalia.firecontrol.utils.$Tool;
import com.welbevia.lib_base.bean.Results;
import com.welbevia.lib_base.http.JsonCallback;
import com.welbevia.lib_base.http.JsonConvert;
import com.welbevia.lib_base.http.NetWorkCodeException;
import com.welbevia.lib_base.utils.DialogUtils;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class Run<T> extends JsonCallback<T> {
    private Class<T> clazz;
    /**
     * Set by the first convertResponse call and reused afterwards, so later responses skip the
     * reflection.
     */
    private Type type;
    private Dialog dialog;

    public Run() {
    }

    public Run(Activity activity) {
        if (null != activity) {
            dialog = DialogUtils.createProgressNormal(activity);
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if ($Tool.checkNoNull("jwt")){
            request.headers("jwt",$Tool.getSp("jwt"));
        }
        request.params("userId",$Tool.getSp("uid"));
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }



    @Override
    public T convertResponse(Response response) throws Throwable {
        // With neither type nor clazz set, T comes from the generic superclass. For new
        // Run<Results<User>>(){...} it is Results<User>, which JsonConvert then parses.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
            else {
                JsonConvert<T> convert = new JsonConvert<T>(clazz);
                return convert.convertResponse(response);
            }
        }
        JsonConvert<T> convert = new JsonConvert<T>(type);
        return convert.convertResponse(response);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        onS(response.body(), response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (null != dialog && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable exception = response.getException();
        NetWorkCodeException.ResponseThrowable responseThrowable = NetWorkCodeException.getResponseThrowable(exception);
        ToastUtils.showShort(responseThrowable.message);
        // If the failure left no raw call or raw response, onFinish is called here so the dialog
        // still closes.
        if (null == response.getRawCall() || null == response.getRawResponse()) {
            onFinish();
        }
    }

    /**
     * 基类处理code
     */
    protected void handlerBadToken(Results results) {
        // Code 2 clears the stored jwt and uid and finishes every activity. This runs only when
        // a subclass calls it.
        if (results.getCode() == 2) {
            SPUtils.getInstance().remove("jwt");
            SPUtils.getInstance().remove("uid");
            ActivityUtils.finishAllActivities();
        }
    }

    /**
     * Receives the converted body along with the OkGo response for access to headers or raw data.
     */
    public abstract void onS(T t, com.lzy.okgo.model.Response<T> response);
}
