// Stand-in for the xiaojinzi Component router library: a step run before a route is started.
package com.xiaojinzi.component.impl;

public interface RouterInterceptor {
    /** Must end with chain.proceed(...) to go on, or chain.callback().onError(...) to stop. */
    void intercept(Chain chain);

    interface Chain {
        RouterRequest request();

        void proceed(RouterRequest request);

        Callback callback();
    }

    interface Callback {
        void onError(Throwable error);
    }
}
