/*
 * Builds the one Retrofit the app's API interfaces are created from: an OkHttp client with the
 * url_name, sign, silent-login and host interceptors, and a Gson converter. The base URL is the
 * system property classapp.baseUrl when set, else the app's server.
 */
package com.lanletro.baselibrary.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitFactory {
    private val retrofit: Retrofit = Retrofit.Builder()
        .client(
            OkHttpClient.Builder()
                .addInterceptor(BaseUrlInterceptor())
                .addInterceptor(SignInterceptor())
                .addInterceptor(SilentLoginInterceptor())
                .addInterceptor(HostInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        )
        .baseUrl(System.getProperty(HostInterceptor.BASE_URL_KEY, "https://study.example/qcbl_edus_auto/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <S> create(serviceClass: Class<S>): S = retrofit.create(serviceClass)

    companion object {
        @JvmField
        val instance = RetrofitFactory()
        fun getInstance() = instance
    }
}
