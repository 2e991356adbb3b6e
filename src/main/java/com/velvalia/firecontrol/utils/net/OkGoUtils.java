/*
 * Entry points for OkGo requests: a POST with a JSON body, a GET with query params, and a form or
 * multipart POST. Each request is tagged so cancel(tag) or cancelAll can stop it. Every request
 * method first checks NetworkUtils.isConnected(). When offline, it makes no request: it builds a
 * local Response holding the base_net_error_tip message and calls the callback's onError and then
 * onFinish itself. Run and JRun callbacks therefore still toast the message and dismiss their
 * dialog.
 */
package com.velvalia.firecontrol.utils.net;

import com.blankj.utilcode.util.NetworkUtils;
import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.App;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class OkGoUtils {

    /**
     * 基于post请求
     *
     * @param params <p>
     *               url  请求地址
     *               tag  标签
     *               json 数据
     *               call 回调
     */
    public static <T> void postJson(Object tag, String url, HashMap params, AbsCallback<T> call) {
        // A null map sends the empty object "{}". Otherwise org.json serializes the map, so {id=3}
        // becomes {"id":3}.
        String json = "{}";
        if (params != null) {
            JSONObject jsonObject = new JSONObject(params);
            json = jsonObject.toString();
        }
        if (!NetworkUtils.isConnected()) {
            Response<T> response = new Response<>();
            response.setException(new Exception(App.mContext.getString(R.string.base_net_error_tip)));
            call.onError(response);
            call.onFinish();
            return;
        }
        //创建请求
        PostRequest postRequest = OkGo.post(url).tag(tag);
        //创建json请求
        postRequest.upJson(json);
        //执行
        postRequest.execute(call);
    }

    /**
     * get请求
     */
    public static <T> void get(Object tag, String url, HttpParams params, AbsCallback<T> call) {
        if (!NetworkUtils.isConnected()) {
            Response<T> response = new Response<>();
            response.setException(new Exception(App.mContext.getString(R.string.base_net_error_tip)));
            call.onError(response);
            call.onFinish();
            return;
        }

        GetRequest getRequest = OkGo.get(url).tag(tag).params(params);
        getRequest.execute(call);
    }

    /**
     * post请求 基于表单提交
     */
    public static <T> void post(Object tag, String url, HttpParams params, AbsCallback<T> call) {
        post(tag, false, url, params, call);
    }

    //是否是multipart请求
    public static <T> void post(Object tag, boolean isMultipart, String url, HttpParams params, AbsCallback<T> call) {
        if (!NetworkUtils.isConnected()) {
            Response<T> response = new Response<>();
            response.setException(new Exception(App.mContext.getString(R.string.base_net_error_tip)));
            call.onError(response);
            call.onFinish();
            return;
        }

        PostRequest postRequest = OkGo.post(url).tag(tag).params(params);
        // Passing true makes the body multipart, as uploadImg in ImgUtils does for its "file"
        // field.
        postRequest.isMultipart(isMultipart).execute(call);
    }

    /**
     * 结束所有
     */
    public static void cancelAll() {
        // Cancels requests of every tag, including ones started by other screens.
        OkGo.getInstance().cancelAll();
    }

    public static void cancel(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
