// Stand-in for OkGo's Response: the converted body or the failure, with the OkHttp call and response.
package com.lzy.okgo.model;

import okhttp3.Call;

/**
 * Lacks OkGo's code(), message(), headers() and isSuccessful(); read getRawResponse() and
 * getException() instead.
 */
public class Response<T> {
    private T body;
    private Throwable exception;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public Response() {
    }

    public Response(T body, Throwable exception, Call rawCall, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
