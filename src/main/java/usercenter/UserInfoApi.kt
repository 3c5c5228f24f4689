/*
 * Retrofit service for the user-info list route: a POST whose parameters all travel as
 * query-string entries, answered with a Response wrapping UserData.
 */
package usercenter

import android.util.ArrayMap
import app.http.RetrofitFactory
import app.login.model.UserData
import com.lanletro.baselibrary.bean.Response
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface UserInfoApi {

    @POST("?r=Exam/Com/Lists")
    suspend fun getUserInfo(@QueryMap map: ArrayMap<String, Any>): Response<UserData>

    companion object {
        // Built from the shared RetrofitFactory instance when the companion object is first used,
        // then reused for every call.
        val instance: UserInfoApi = RetrofitFactory.instance.create(UserInfoApi::class.java)
    }
}
