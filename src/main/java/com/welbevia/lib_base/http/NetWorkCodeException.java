package com.welbevia.lib_base.http;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns a request failure into the message shown to the user.
 */
public class NetWorkCodeException {

    /**
     * Returns a ResponseThrowable with a message chosen by the failure's class and the original
     * failure as its cause.
     */
    public static ResponseThrowable getResponseThrowable(Throwable e) {
        String message;
        // The instanceof tests run in order, so subclasses of these three also get the fixed text.
        // Any other failure keeps its own message.
        if (e instanceof ConnectException) {
            message = "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时，请稍后重试";
        } else if (e instanceof UnknownHostException) {
            message = "无法连接服务器";
        } else {
            // A null failure gives a ResponseThrowable with a null message and a null cause.
            message = e == null ? null : e.getMessage();
        }
        return new ResponseThrowable(e, message);
    }

    public static class ResponseThrowable extends Exception {
        public String message;

        public ResponseThrowable(Throwable cause, String message) {
            super(message, cause);
            this.message = message;
        }
    }
}
