// Stand-in for the xiaojinzi Component router library: base of the generated per-host route tables.
package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.HashMap;
import java.util.Map;

public abstract class ModuleRouterImpl {
    /** "host/path" -> route. */
    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();

    public void initMap() {
    }

    public abstract String getHost();
}
