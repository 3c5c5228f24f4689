/*
 * Retrofit interface with one suspend call that fetches app version rows, plus a single shared
 * instance built from RetrofitFactory when the companion is first used.
 */
package app.network.api

import app.http.RetrofitFactory
import app.model.AppVersionRows
import com.lanletro.baselibrary.bean.Response
import retrofit2.http.GET

interface ApiService {

    @GET("?r=Exam/Com/Lists&tableId=18530&pageId=24740&source=1")
    suspend fun checkUpdate(): Response<AppVersionRows>

    companion object {
        val instance: ApiService = RetrofitFactory.getInstance().create(ApiService::class.java)
    }

}
