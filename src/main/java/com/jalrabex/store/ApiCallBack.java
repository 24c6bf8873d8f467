/*
 * Result callback for a request: the parsed model, or an error message.
 */
package com.jalrabex.store;

public interface ApiCallBack<T> {
    void onSuccess(T model);

    void onError(String error);
}
