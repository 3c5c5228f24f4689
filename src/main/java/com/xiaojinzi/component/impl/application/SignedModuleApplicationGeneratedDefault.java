/*
 * Ties the "signed" module into the app lifecycle. onCreate registers its host with the router,
 * service, interceptor, degrade and fragment centers. onDestroy removes it from the same five
 * centers in the same order and then clears ClassCache. Registration and removal always use the
 * same key from getHost.
 */
package com.xiaojinzi.component.impl.application;

import android.app.Application;

import com.xiaojinzi.component.cache.ClassCache;
import com.xiaojinzi.component.impl.RouterCenter;
import com.xiaojinzi.component.impl.RouterDegradeCenter;
import com.xiaojinzi.component.impl.fragment.FragmentCenter;
import com.xiaojinzi.component.impl.interceptor.InterceptorCenter;
import com.xiaojinzi.component.impl.service.ServiceCenter;

/**
 * <pre>
 *     desc: Lifecycle callback class of the signed module
 * </pre>
 *
 */
final public class SignedModuleApplicationGeneratedDefault extends ModuleApplicationImpl {

    @SuppressWarnings({"unused", "RedundantSuppression"})
    @Override
    public void initList() {
        // Adds nothing beyond the parent's own list setup.
        super.initList();
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    @Override
    public void onCreate(Application application) {
        // The parent's onCreate runs before any center is given the host.
        super.onCreate(application);
        RouterCenter.getInstance()
                .register(getHost());
        ServiceCenter.getInstance()
                .register(getHost());
        InterceptorCenter.getInstance()
                .register(getHost());
        RouterDegradeCenter.getInstance()
                .register(getHost());
        FragmentCenter.getInstance()
                .register(getHost());
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    @Override
    public void onDestroy() {
        // Parent teardown runs first. ClassCache.clear() comes last, only after all five centers
        // have dropped the host.
        super.onDestroy();
        RouterCenter.getInstance().unregister(getHost());
        ServiceCenter.getInstance().unregister(getHost());
        InterceptorCenter.getInstance().unregister(getHost());
        RouterDegradeCenter.getInstance().unregister(getHost());
        FragmentCenter.getInstance().unregister(getHost());
        ClassCache.clear();
    }

    @Override
    public String getHost() {
        // This is the same string SignedRouterGenerated.getHost returns, and it keys both register
        // and unregister.
        return "signed";
    }

}
