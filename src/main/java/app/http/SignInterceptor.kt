/*
 * Signs each outgoing request by gathering query parameters and, for form posts, form fields into
 * a map sorted by key. The session cookie is added when a session id exists. The MD5 of all the
 * values joined in key order is appended as the sign query parameter, along with the cookie and a
 * version header.
 */
package app.http

import app.common.ext.md5
import app.util.UserSession
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.util.TreeMap

class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val originUrl = originRequest.url
        val paramMap = TreeMap<String, String>()
        val urlParams = originUrl.queryParameterNames
        // Only the first value of a repeated query name is used, and names with no value are
        // skipped.
        for (param in urlParams) {
            val value = originUrl.queryParameter(param)
            if (value != null) {
                paramMap[param] = value
            }
        }
        val formBody: FormBody?
        if (originRequest.body is FormBody) {
            formBody = originRequest.body as FormBody
            val size = formBody.size
            for (i in 0 until size) {
                val key = formBody.name(i)
                val value = formBody.value(i)
                // A form field with the same name as a query parameter replaces it in the signed
                // map.
                paramMap[key] = value
            }
        }
        var cookie: String? = null;

        UserSession.instance.sessionId?.let {
            if (it.isNotEmpty()) {
                cookie = "JSESSIONID=$it"
                paramMap["Cookie"] = cookie!!
            }
        }
        // Values are joined without separators in ascending key order, so for a=2 and b=1 the
        // signed string is "21".
        val valueList = paramMap.values
        val builder = StringBuilder(valueList.size)
        for (s in valueList) {
            builder.append(s)
        }
        //计算sign
        val toSignString = builder.toString()
        val sign = toSignString.md5()
        //添加sign到请求
        val urlBuilder = originUrl.newBuilder()
        if (cookie?.isNullOrEmpty() == false) {
            urlBuilder.addQueryParameter("Cookie", cookie)
        }
        val newUrl = urlBuilder.addQueryParameter("sign", sign).build()


        val newRequest =
            originRequest.newBuilder().addHeader("version", "1.0.0").
            url(newUrl)
                .build()
        return chain.proceed(newRequest)
    }
}
