/*
 * Connects the "base" module to the shared registries. onCreate runs the base class setup, then
 * registers getHost with the router, service, interceptor, degrade and fragment centers. onDestroy
 * runs the base teardown, then unregisters the same host from the same five in matching order. The
 * two methods form a pair: each registration made here has exactly one matching unregister call.
 */
package com.xiaojinzi.component.impl.application;

import android.app.Application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.cache.ClassCache;
import com.xiaojinzi.component.impl.RouterCenter;
import com.xiaojinzi.component.impl.RouterDegradeCenter;
import com.xiaojinzi.component.impl.fragment.FragmentCenter;
import com.xiaojinzi.component.impl.interceptor.InterceptorCenter;

@Keep
public final class BaseModuleApplicationGeneratedDefault extends ModuleApplicationImpl {

   @Override
   public void initList() {
      super.initList();
   }

   @Override
   public void onCreate(Application application) {
      super.onCreate(application);
      RouterCenter.getInstance().register(getHost());
      com.xiaojinzi.component.impl.service.ServiceCenter.getInstance().register(getHost());
      InterceptorCenter.getInstance().register(getHost());
      RouterDegradeCenter.getInstance().register(getHost());
      FragmentCenter.getInstance().register(getHost());
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      RouterCenter.getInstance().unregister(getHost());
      com.xiaojinzi.component.impl.service.ServiceCenter.getInstance().unregister(getHost());
      InterceptorCenter.getInstance().unregister(getHost());
      RouterDegradeCenter.getInstance().unregister(getHost());
      FragmentCenter.getInstance().unregister(getHost());
      // ClassCache.clear takes no host argument, so it is not scoped to "base"; it runs only after
      // all five unregister calls have finished.
      ClassCache.clear();
   }

   @Override
   public String getHost() {
      return "base";
   }

}
