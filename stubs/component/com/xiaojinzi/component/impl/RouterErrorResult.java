// Stand-in for the xiaojinzi Component router library: a route that failed, with its cause.
package com.xiaojinzi.component.impl;

public class RouterErrorResult {
    public final Throwable error;

    public RouterErrorResult(Throwable error) {
        this.error = error;
    }
}
