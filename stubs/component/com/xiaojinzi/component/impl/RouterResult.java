// Stand-in for the xiaojinzi Component router library: a route that went through.
package com.xiaojinzi.component.impl;

public class RouterResult {
    public final RouterRequest originalRequest;

    public RouterResult(RouterRequest originalRequest) {
        this.originalRequest = originalRequest;
    }
}
