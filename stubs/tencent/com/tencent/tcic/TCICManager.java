// Stand-in for the Tencent classroom SDK manager (com.tencent.tcic): only the members this app calls.
package com.tencent.tcic;

public class TCICManager {
    private static final TCICManager INSTANCE = new TCICManager();

    public static TCICManager getInstance() {
        return INSTANCE;
    }

    // The X5 kernel needs a licence that only Tencent's server can grant: none is reached here.
    public void initX5Core(String licenceKey) {
    }

    // The licence is never granted, so the kernel never reports installed.
    public boolean isX5InstallSuccess() {
        return false;
    }
}
