/*
 * Declares suspending Retrofit POST endpoints for code login, sending a code, fetching user info
 * and silent login. One shared proxy is built from RetrofitFactory in the companion object.
 */
package app.login.api

import android.util.ArrayMap
import app.http.RetrofitFactory
import app.login.model.LoginData
import app.login.model.UserData
import com.lanletro.baselibrary.bean.Response
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LoginApi {

    @POST("?r=Exam/User/Login")
    suspend fun loginWithCode(@QueryMap params: ArrayMap<String, Any?>): Response<LoginData>
    @POST("?r=Exam/Com/Other")
    suspend fun sendCode(@QueryMap params: ArrayMap<String, Any?>): Response<Int>
    @POST("?r=Exam/Com/Lists")
    suspend fun getUserInfo(@QueryMap params: ArrayMap<String, Any?>): Response<UserData>
    @POST("?r=Exam/User/silentLogin")
    suspend fun loginWithSilent(@Query("gzhOpenId") gzhOpenId: String): Response<LoginData>

    companion object {
        val instance: LoginApi = RetrofitFactory.instance.create(LoginApi::class.java)
    }

}
