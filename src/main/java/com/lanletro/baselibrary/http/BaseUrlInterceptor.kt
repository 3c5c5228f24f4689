/*
 * Swaps the scheme, host and port of a request according to its url_name header, and removes that
 * header before sending. Requests without the header pass through unchanged.
 */
package com.lanletro.baselibrary.http

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        var newUrl: HttpUrl? = null
        // 获取request的创建者builder
        val builder = request.newBuilder()
        // 获取头信息的集合如：manage,mdffx
        val urlnameList = request.headers("url_name")
        if (urlnameList != null && urlnameList.isNotEmpty()) {
            //删除原有配置中的值,就是namesAndValues集合里的值
            builder.removeHeader("url_name")
            // 获取头信息中配置的value,如：manage,mdffx
            val urlname = urlnameList[0]
            // 更新请求url
            when (urlname) {
                "apis" -> {
                    newUrl = "https://apis.host.example/".toHttpUrlOrNull()
                }
                "study" -> {
                    newUrl = "https://study.host.example/qcbl_edus_auto/".toHttpUrlOrNull()
                }
                else -> {
                    // An unknown name keeps the original URL, so the only change is the removed
                    // header.
                    newUrl = url
                }
            }
            return chain.proceed(
                builder.url(
                    url.newBuilder()
                        .scheme(newUrl?.scheme ?: "")
                        .host(newUrl?.host ?: "")
                        .port(newUrl?.port ?: 0)
                        .build()
                ).build()
            )
        }
        return chain.proceed(request)
    }
}
