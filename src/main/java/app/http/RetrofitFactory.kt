/*
 * Builds one shared Retrofit setup for the school API. The lazily created instance holds an
 * OkHttpClient that signs every request and applies fixed timeouts. The create method turns a
 * service interface into a Retrofit proxy that uses Gson for bodies.
 */
package app.http

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitFactory {
    private val mClient: OkHttpClient = getOkHttpClient()
    var retrofit: Retrofit = Retrofit.Builder()
        .client(mClient)
        .baseUrl("https://api.school.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private fun getOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // Interceptors run in the order they are added, so the logging interceptor sees each
        // request before SignInterceptor rewrites it, and at level NONE it logs nothing.
        builder.addInterceptor(loggingInterceptor)
            .addInterceptor(SignInterceptor())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        return builder.build()
    }

    fun <S> create(serviceClass: Class<S>): S {

        return retrofit.create(serviceClass)
    }

    companion object {
        val instance: RetrofitFactory by lazy {
            RetrofitFactory()
        }
    }
}
