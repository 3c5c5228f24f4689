// Stand-in for the xiaojinzi Component router library: the route tables of the registered hosts.
package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.cache.ClassCache;

import java.util.LinkedHashMap;
import java.util.Map;

public class RouterCenter {
    private static final RouterCenter INSTANCE = new RouterCenter();
    private final Map<String, ModuleRouterImpl> tables = new LinkedHashMap<>();

    public static RouterCenter getInstance() {
        return INSTANCE;
    }

    /** Loads com.xiaojinzi.component.impl.<Host>RouterGenerated; a host without one adds nothing. */
    public synchronized void register(String host) {
        Object table = ClassCache.get("com.xiaojinzi.component.impl."
                + Character.toUpperCase(host.charAt(0)) + host.substring(1) + "RouterGenerated");
        if (table instanceof ModuleRouterImpl) {
            ((ModuleRouterImpl) table).initMap();
            tables.put(host, (ModuleRouterImpl) table);
        }
    }

    public synchronized void unregister(String host) {
        tables.remove(host);
    }

    /** The route stored under "host/path" by any registered host, or null. */
    synchronized RouterBean get(String key) {
        for (ModuleRouterImpl table : tables.values()) {
            RouterBean bean = table.routerBeanMap.get(key);
            if (bean != null) return bean;
        }
        return null;
    }
}
