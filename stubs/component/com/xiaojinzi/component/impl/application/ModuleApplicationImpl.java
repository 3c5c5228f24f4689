// Stand-in for the xiaojinzi Component router library: base of the generated per-host module classes.
package com.xiaojinzi.component.impl.application;

import android.app.Application;

public abstract class ModuleApplicationImpl {
    public void initList() {
    }

    public void onCreate(Application application) {
    }

    public void onDestroy() {
    }

    public abstract String getHost();
}
