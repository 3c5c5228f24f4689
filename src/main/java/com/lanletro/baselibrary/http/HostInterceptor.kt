/*
 * When the system property classapp.baseUrl is set, sends every request to that server: the
 * scheme, host and port become the base URL's, the path and query stay.
 */
package com.lanletro.baselibrary.http

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class HostInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = System.getProperty(BASE_URL_KEY)?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val BASE_URL_KEY = "classapp.baseUrl"
    }
}
