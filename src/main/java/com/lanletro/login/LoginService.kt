/*
 * Declares the Retrofit endpoints for account actions: user info, registration, password and
 * WeChat login, phone binding, SMS code sending and checking, and password change. Every method is
 * a suspend POST that sends its ArrayMap as URL query parameters rather than a body. Relative
 * paths resolve against the base URL configured in RetrofitFactory, while absolute URLs override
 * it. Return shapes differ: some results are wrapped in Response and others are bare LoginData,
 * Int or UpdatePwdResult, so each caller unwraps per endpoint.
 */
package com.lanletro.login

import android.util.ArrayMap
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.baselibrary.bean.user.UpdatePwdResult
import com.lanletro.baselibrary.bean.user.UserData
import com.lanletro.baselibrary.http.RetrofitFactory
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface LoginService {
    @POST("?r=Exam/Com/Lists")
    suspend fun getUserInfo(@QueryMap param: ArrayMap<String, Any>): Response<UserData>

    @POST("?r=Exam/User/Register")
    suspend fun register(@QueryMap param: ArrayMap<String, Any>): Response<LoginData>

    /**
     * 密码登录
     */
    @POST("https://study.school.example/qcbl_edus_auto/stuLogin_login.do")
    suspend fun login(@QueryMap param: ArrayMap<String, Any>): LoginData

    /**
     * silentLogin uses a relative path and a Response wrapper, while login hits the absolute URL
     * and gets LoginData directly.
     */
    @POST("stuLogin_login.do")
    suspend fun silentLogin(@QueryMap param: ArrayMap<String, Any>): Response<LoginData>

    /**
     * wechatLogin and bindPhone post to the same URL as login. Their maps take nullable values,
     * and only the parameters sent tell the requests apart.
     */
    @POST("https://study.school.example/qcbl_edus_auto/stuLogin_login.do")
    suspend fun wechatLogin(@QueryMap param: ArrayMap<String, Any?>): LoginData

    /**
     * 绑定手机号
     */
    @POST("https://study.school.example/qcbl_edus_auto/stuLogin_login.do")
    suspend fun bindPhone(@QueryMap param: ArrayMap<String, Any?>): LoginData

    @POST("https://study.school.example/qcbl_edus_auto/login_registerPhoneMsg.do")
    suspend fun sendCode(@QueryMap param: ArrayMap<String, Any>): Int

    /**
     * 校验验证码合法性
     */
    @POST("https://study.school.example/qcbl_edus_auto/login_toCheckRegister.do")
    suspend fun checkCode(@QueryMap param: ArrayMap<String, Any>): Int

    //忘记密码
    @POST("https://study.school.example/qcbl_edus_auto/stuLogin_changePassword.do")
    suspend fun changePasswordNew(@QueryMap param: ArrayMap<String, Any>): UpdatePwdResult

    //忘记密码
    @POST("login_registerPhoneMsg.do")
    suspend fun changePassword(@QueryMap param: ArrayMap<String, Any>): Response<Int>

    companion object {
        // The service is created once, when the companion is initialised. getInstance and the
        // JvmField static both return that same object.
        @JvmField val instance: LoginService = RetrofitFactory.getInstance().create(LoginService::class.java)
        fun getInstance() = instance
    }
}
