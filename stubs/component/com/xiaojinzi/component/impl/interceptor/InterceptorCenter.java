// Stand-in for the xiaojinzi Component router library: the named interceptors of the registered hosts.
package com.xiaojinzi.component.impl.interceptor;

import com.xiaojinzi.component.cache.ClassCache;
import com.xiaojinzi.component.impl.RouterInterceptor;

import java.util.HashMap;
import java.util.Map;

public class InterceptorCenter {
    private static final InterceptorCenter INSTANCE = new InterceptorCenter();
    /** The app's named interceptors: {owning host, name, class}. */
    private static final String[][] DECLARED = {{"login", "user.login", "com.lanletro.intercepter.LoginIntercept"}};
    private final Map<String, String> named = new HashMap<>();

    public static InterceptorCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String host) {
        for (String[] d : DECLARED) if (d[0].equals(host)) named.put(d[1], d[2]);
    }

    public synchronized void unregister(String host) {
        for (String[] d : DECLARED) if (d[0].equals(host)) named.remove(d[1]);
    }

    /** The interceptor registered under name, or null. */
    public synchronized RouterInterceptor get(String name) {
        String className = named.get(name);
        return className == null ? null : (RouterInterceptor) ClassCache.get(className);
    }
}
