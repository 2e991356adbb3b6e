/*
 * Unchecked exception that carries an integer code alongside its message.
 */
package com.welbevia.lib_base.http;

public class LogicException extends IllegalStateException {

    public int code;

    public LogicException(int code,String detailMessage) {
        super(detailMessage);
        this.code = code;
    }
}
