// Stand-in for the xiaojinzi Component router library: starts the generated module class of each host.
package com.xiaojinzi.component.impl.application;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.cache.ClassCache;

public class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    /** Runs onCreate of com.xiaojinzi.component.impl.application.<Host>ModuleApplicationGeneratedDefault; hosts without one are skipped. */
    public void registerArr(String... hosts) {
        for (String host : hosts) {
            Object module = ClassCache.get("com.xiaojinzi.component.impl.application."
                    + Character.toUpperCase(host.charAt(0)) + host.substring(1) + "ModuleApplicationGeneratedDefault");
            if (module instanceof ModuleApplicationImpl) {
                ((ModuleApplicationImpl) module).onCreate(Component.getApplication());
            }
        }
    }
}
