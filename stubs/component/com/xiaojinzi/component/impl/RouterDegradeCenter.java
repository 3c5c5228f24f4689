// Stand-in for the xiaojinzi Component router library: no module of this app declares degrade routes.
package com.xiaojinzi.component.impl;

public class RouterDegradeCenter {
    private static final RouterDegradeCenter INSTANCE = new RouterDegradeCenter();

    public static RouterDegradeCenter getInstance() {
        return INSTANCE;
    }

    public void register(String host) {
    }

    public void unregister(String host) {
    }
}
