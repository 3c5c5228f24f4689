// Stand-in for the xiaojinzi Component router library: no module of this app declares fragments.
package com.xiaojinzi.component.impl.fragment;

public class FragmentCenter {
    private static final FragmentCenter INSTANCE = new FragmentCenter();

    public static FragmentCenter getInstance() {
        return INSTANCE;
    }

    public void register(String host) {
    }

    public void unregister(String host) {
    }
}
