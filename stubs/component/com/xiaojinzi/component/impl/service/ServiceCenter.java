// Stand-in for the xiaojinzi Component router library: no module of this app declares services.
package com.xiaojinzi.component.impl.service;

public class ServiceCenter {
    private static final ServiceCenter INSTANCE = new ServiceCenter();

    public static ServiceCenter getInstance() {
        return INSTANCE;
    }

    public void register(String host) {
    }

    public void unregister(String host) {
    }
}
