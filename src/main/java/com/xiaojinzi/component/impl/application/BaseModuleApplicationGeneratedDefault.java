package com.xiaojinzi.component.impl.application;

import android.app.Application;

import androidx.annotation.Keep;

import c.k.a.h.c_2;
import c.k.a.k.l;
import c.k.a.k.n;
import c.k.a.k.u.a_2;
import c.k.a.k.w.b_2;

@Keep
public final class BaseModuleApplicationGeneratedDefault extends a_2 {

   @Override
   public void initList() {
      // Adds nothing beyond what the parent adds.
      super.initList();
   }

   @Override
   public void onCreate(Application application) {
      super.onCreate(application);
      // Each register here with the host "base" needs a matching unregister in onDestroy; getHost
      // must return the same value at both times.
      l.getInstance().register(getHost());
      c.k.a.k.x.a_2.getInstance().register(getHost());
      b_2.getInstance().register(getHost());
      n.getInstance().register(getHost());
      c.k.a.k.v.a_2.getInstance().register(getHost());
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      l.getInstance().unregister(getHost());
      c.k.a.k.x.a_2.getInstance().unregister(getHost());
      b_2.getInstance().unregister(getHost());
      n.getInstance().unregister(getHost());
      c.k.a.k.v.a_2.getInstance().unregister(getHost());
      c_2.clear();
   }

   @Override
   public String getHost() {
      return "base";
   }

}
