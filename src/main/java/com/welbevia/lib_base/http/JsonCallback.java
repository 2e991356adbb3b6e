package com.welbevia.lib_base.http;

import com.lzy.okgo.callback.AbsCallback;

/**
 * Base of the app's JSON callbacks; subclasses convert through JsonConvert.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
}
