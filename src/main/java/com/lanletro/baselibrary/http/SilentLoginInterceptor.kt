/*
 * Forwards every request unchanged, and logs business requests when a user is logged in. The
 * private helpers carry out a silent re-login: they post a stored openid and phone to the login
 * endpoint through the same chain and save the response in UserConfig. silentLogin picks the phone
 * source, silentlogin2 sends the request, and silentLoginOld uses elapsed time instead. Both login
 * paths hold this interceptor's monitor, so concurrent callers run one login at a time.
 */
package com.lanletro.baselibrary.http

import com.lanletro.baselibrary.utils.UserConfig
import com.blankj.utilcode.util.LogUtils

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 功能描述: 静默登录拦截器
 */
class SilentLoginInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Logged-out users and the login endpoint are passed straight through. Every branch ends
        // by proceeding with the original request.
        if (!UserConfig.instance.isLogin()) return chain.proceed(request)
        // 登录接口本身直接放行
        if (request.url.toString().contains("stuLogin_login.do")) {
            return chain.proceed(request)
        }
        // 正常业务请求
        LogUtils.e("继续发起原请求：${request.url}")
        return chain.proceed(request)
    }

    private fun isLoginExpired(): Boolean {
        val lastLoginTime = UserConfig.instance.lastLoginTime
        // Four hours in milliseconds is 14,400,000. A login made five hours ago is 18,000,000 ms
        // old, so it counts as expired.
        val expireTime = 4*3600*1000L // 4小时
        return System.currentTimeMillis() - lastLoginTime > expireTime
    }


    private fun silentLogin(chain: Interceptor.Chain) {
        // 实现静默登录逻辑
        synchronized(this) {
            //如果之前存在PID和PPHONE，则使用PID和PPHONE重新登录
            if (!UserConfig.instance.PID.isNullOrEmpty() && UserConfig.instance.PID!="null") {
                val openid = UserConfig.instance.userId
                if (!UserConfig.instance.PPHONE.isNullOrEmpty() && UserConfig.instance.PPHONE != "null") {
                    silentlogin2(openid, UserConfig.instance.PPHONE.toString(), "https://study.host.example/qcbl_edus_auto/stuLogin_login.do", chain)
                } else {
                    // A PID without a usable PPHONE logs the user out instead of falling back to
                    // userPhone.
                    UserConfig.instance.loginOut()
                }
            }else{
                //否则使用openid和phone登录
                val openid = UserConfig.instance.userId
                if (!UserConfig.instance.userPhone.isNullOrEmpty() && UserConfig.instance.userPhone!="null") {
                    silentlogin2(openid, UserConfig.instance.userPhone.toString(), "https://study.host.example/qcbl_edus_auto/stuLogin_login.do", chain)
                } else {
                    UserConfig.instance.loginOut()
                }
            }
        }
    }

    private fun silentlogin2(
        openId: String,
        pPhone: String,
        createAPIUrl:String,
        chain: Interceptor.Chain
    ){
        val formBody = FormBody.Builder()
            .add("gzhOpenId", openId)
            .add("phone", pPhone)
            .build()

        val loginRequest = Request.Builder()
            .url(createAPIUrl)
            .post(formBody)
            .build()

        // 执行登录请求
        val loginResponse = chain.proceed(loginRequest)

        if (loginResponse.isSuccessful) {
            // 保存登录状态和用户信息
            try {
                // The body is read into a string before the response is closed. Any exception is
                // printed and swallowed, so the caller never sees a failed save.
                val responseData = loginResponse.body?.string()
                loginResponse.close()
                UserConfig.instance.saveLoginResponse(responseData)
                LogUtils.e("静默登录成功")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun silentLoginOld(chain: Interceptor.Chain) {
        // 实现静默登录逻辑
        synchronized(this) {
            // 加锁后检查登录是否过期
            if (isLoginExpired()) {
                val formBody = FormBody.Builder()
                    .add("gzhOpenId", UserConfig.instance.userId)
                    .build()

                val loginRequest = Request.Builder()
                    .url("https://study.host.example/qcbl_edus_auto/stuLogin_login.do")
                    .post(formBody)
                    .build()

                // 执行登录请求
                val loginResponse = chain.proceed(loginRequest)

                if (loginResponse.isSuccessful) {
                    // 保存登录状态和用户信息
                    try {
                        val responseData = loginResponse.body?.string()
                        loginResponse.close()
                        UserConfig.instance.saveLoginResponse(responseData)
                        LogUtils.e("静默登录成功")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }else{
                // 登录未过期，不再发起静默登录
                LogUtils.e("获得锁，但已更新登录状态，不再发起静默登录")
            }
        }
    }

}
