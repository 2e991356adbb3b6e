// Stand-in for OkGo's Request: url, tag, params and headers, sent through OkGo's OkHttpClient.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        if (params != null) {
            this.params.urlParams.putAll(params.urlParams);
            this.params.fileParams.putAll(params.fileParams);
        }
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** The OkHttp request (url and method) this request sends. */
    protected abstract okhttp3.Request.Builder generateRequest();

    /** The url with the text params added to its query. */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            // Fully form-encoded: OkHttp leaves {}[] raw, which servers may refuse (JSON values).
            builder.addEncodedQueryParameter(encode(e.getKey()), encode(e.getValue()));
        }
        return builder.build();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        okhttp3.Request.Builder builder = generateRequest().headers(headers.build());
        if (tag != null) builder.tag(tag);
        Call call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        OkGo.getInstance().pending.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, e, call, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    // Any status outside 200-299 fails here before convertResponse; OkGo fails
                    // only 404 and 5xx this way and hands other statuses, such as 401, to
                    // convertResponse.
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    T body = callback.convertResponse(raw);
                    deliver(callback, new Response<>(body, null, call, raw));
                } catch (Throwable t) {
                    raw.close();
                    deliver(callback, new Response<T>(null, t, call, raw));
                }
            }
        });
    }

    // A canceled call delivers nothing: its page is gone.
    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            OkGo.getInstance().pending.remove(response.getRawCall());
            if (response.getRawCall().isCanceled()) return;
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
