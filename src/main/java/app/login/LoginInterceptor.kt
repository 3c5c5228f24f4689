/*
 * Guards router navigation behind login. If the stored "login" flag is set, the route continues.
 * Otherwise the login page opens for a result, and the original route resumes only if login
 * succeeds. Without a raw context, the route fails at once.
 */
package app.login

import android.annotation.SuppressLint
import app.common.ext.usp
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter

class LoginInterceptor : RouterInterceptor {

    @SuppressLint("CheckResult")
    override fun intercept(chain: RouterInterceptor.Chain) {
        val request = chain.request()
        val context = request.rawContext
        if (usp().getBoolean("login")) {
            chain.proceed(chain.request())
        } else if (context != null) {
            // The trailing -1 is Activity.RESULT_OK, so onSuccess fires only when the login page
            // finishes with that code. Any other outcome reaches onError and fails the original
            // route.
            Router.with(context)
                    .host("login")
                    .path("main")
                    .requestCodeRandom()
                    .navigateForResultCodeMatch(object : CallbackAdapter() {
                        override fun onSuccess(result: RouterResult) {
                            chain.proceed(chain.request())
                        }

                        override fun onError(errorResult: RouterErrorResult) {
                            chain.callback().onError(Exception("登录失败"))
                        }
                    }, -1)
        } else {
            chain.callback().onError(Exception("登录失败"))
        }
    }
}
