/*
 * Holds back router navigation until the stored boolean "login" is true. When it is false, the
 * login/main route opens for a result, and the original request is replayed only after that route
 * succeeds. A failure ends the request with an error.
 */
package com.lanletro.intercepter

import android.app.Activity
import com.lanletro.baselibrary.ext.usp
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter

class LoginIntercept : RouterInterceptor {

    override fun intercept(chain: RouterInterceptor.Chain) {
        val context = chain.request().rawContext
        val loginFlag = usp().getBoolean("login")
        if (!loginFlag) {
            if (context != null) {
                // 未登录时先打开登录页，登录成功后继续原来的路由
                Router.with(context)
                    .host("login")
                    .path("main")
                    .requestCodeRandom()
                    .navigateForResultCodeMatch(object : CallbackAdapter() {
                        // Runs only when the login page returns result code -1
                        // (Activity.RESULT_OK), passed as the last argument below; the original
                        // request is replayed unchanged.
                        override fun onSuccess(result: RouterResult) {
                            chain.proceed(chain.request())
                        }

                        // The error goes to the intercepted request's callback, so that navigation
                        // ends instead of continuing.
                        override fun onError(errorResult: RouterErrorResult) {
                            chain.callback().onError(Exception("登录失败"))
                        }
                    }, Activity.RESULT_OK)
            } else {
                chain.callback().onError(Exception("未登录"))
            }
        } else {
            chain.proceed(chain.request())
        }
    }
}
