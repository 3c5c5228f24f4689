package app.login

import android.annotation.SuppressLint
import app.common.ext.usp
import c.k.a.k.k_2
import c.k.a.k.o
import c.k.a.k.p
import c.k.a.k.s
import c.k.a.o.d_2

class LoginInterceptor : p {

    @SuppressLint("CheckResult")
    override fun intercept(chain: p.b_2) {
        val request = chain.request()
        val context = request.rawContext
        // If the stored "login" flag is set, the request goes ahead without showing the login
        // page.
        if (usp().getBoolean("login")) {
            chain.proceed(chain.request())
        } else if (context != null) {
            // Opens login/main and waits for its result. On success the original request is
            // retried, and on error the chain's callback gets an exception.
            k_2.with(context)
                    .host("login")
                    .path("main")
                    .requestCodeRandom()
                    .navigateForResultCodeMatch(object : d_2() {
                        override fun onSuccess(result: s) {
                            chain.proceed(chain.request())
                        }

                        override fun onError(errorResult: o) {
                            chain.callback().onError(Exception("登录失败"))
                        }
                    }, -1)
        } else {
            chain.callback().onError(Exception("登录失败"))
        }
    }
}
