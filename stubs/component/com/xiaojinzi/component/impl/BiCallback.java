// Stand-in for the xiaojinzi Component router library: the outcome of a route, with a value of type T.
package com.xiaojinzi.component.impl;

public interface BiCallback<T> {
    /** t is null when the route was only started, not waited on for a result. */
    void onSuccess(RouterResult result, T t);

    void onCancel(RouterRequest originalRequest);

    void onError(RouterErrorResult errorResult);
}
