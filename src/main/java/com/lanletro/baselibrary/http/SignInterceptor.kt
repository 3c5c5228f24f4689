/*
 * Gathers query and form-body parameters plus the session id into a key-sorted map, joins the
 * values and hashes them with md5. It then resends the request with JSESSIONID, sourceType and
 * sign query parameters and version and Agent headers. The body is left unchanged.
 */
package com.lanletro.baselibrary.http

import com.lanletro.baselibrary.ext.md5
import com.lanletro.baselibrary.utils.UserConfig

import java.util.TreeMap

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        //从URL中提取参数
        val url = request.url
        // TreeMap keeps the keys sorted, so values are joined in key order. A form field replaces
        // a query parameter of the same name.
        var params: MutableMap<String, String> = TreeMap()
        val queryNames = url.queryParameterNames
        for (name in queryNames) {
            url.queryParameter(name)?.let { params[name] = it }
        }

        //从请求体中提取参数
        val isFromBody = request.body is FormBody
        if (isFromBody) {
            val body = request.body as FormBody
            for (i in 0 until body.size) {
                params[body.name(i)] = body.value(i)
            }
        }

        //获取sessionId
        var sessionId: String ? = UserConfig.instance.sessionId
        if (!(sessionId.isNullOrEmpty())) {
            params["JSESSIONID"] = sessionId
        }else{
            // An empty id becomes null. The URL step below skips it either way.
            sessionId = null
        }

        //参数按照key排序，合在一起
        val paramsSortedStr = StringBuilder(params.values.size).run {
            for (value in params.values) {
                this.append(value)
            }
            this.toString()
        }

        //加签
        val sign = paramsSortedStr.md5()

        //构建服务可识别的请求
        val newUrl = url.newBuilder()
        if (!sessionId.isNullOrEmpty()) newUrl.addQueryParameter("JSESSIONID", sessionId)
        newUrl.addQueryParameter("sourceType", "1")
        newUrl.addQueryParameter("sign", sign)
        return chain.proceed(
            request.newBuilder()
                .addHeader("version", "1.0.0")
                .addHeader("Agent", """{"os":"android","client":"app"}""")
                .url(newUrl.build())
                .build()
        )
    }

}
