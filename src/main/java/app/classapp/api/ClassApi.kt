/*
 * Declares two suspend HTTP calls for Retrofit and exposes one proxy built by
 * RetrofitFactory.instance, so callers must run them inside coroutines; the splash call sends its
 * parameters as a query map and returns rows wrapped in Response.
 */
package app.classapp.api

import android.util.ArrayMap
import app.http.RetrofitFactory
import com.lanletro.baselibrary.bean.Response
import com.lanletro.classapp.bean.BannerList
import com.lanletro.classapp.bean.SplashList
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ClassApi {

    /**
     * 测试，获取banner数据
     * */
    @GET("online_courses/v3/search_courses")
    suspend fun getBannerTest(@Query("setTitle") setTitle: String, @Query("page") page: Int): BannerList

    /**
     * 获取闪屏的显示图片
     * */
    @POST("?r=Exam/Com/Lists")
    suspend fun getSplashPic(@QueryMap params: ArrayMap<String, Any>): Response<SplashList>

    companion object {
        // Created once when the companion is first used, so every caller shares this proxy.
        val instance: ClassApi = RetrofitFactory.instance.create(ClassApi::class.java)
    }
}
