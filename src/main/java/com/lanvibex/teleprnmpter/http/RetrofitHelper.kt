/*
 * Builds one Retrofit instance on first use, stores it, and exposes the ApiService proxy created
 * from it. The lazy service property calls getRetrofit, which reads the okHttpClient getter, adds
 * a Moshi converter with Kotlin reflection support and an RxJava2 call adapter, and keeps the
 * result in retrofit. getService returns that same proxy, and the base URL can come from a system
 * property.
 */
package com.lanvibex.teleprnmpter.http

import com.lanvibex.teleprnmpter.api.ApiService
import com.lanvibex.teleprnmpter.app.App
import com.lanvibex.teleprnmpter.http.interceptor.BaseInterceptor
import com.lanvibex.teleprnmpter.http.interceptor.DataEncryptInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitHelper {

    /**
     * Gives the property getter the JVM name service(), because its default name getService()
     * would share a JVM signature with the getService() function below.
     */
    @get:JvmName("service")
    val service: ApiService by lazy {
        getRetrofit()!!.create(ApiService::class.java)
    }

    fun getService(): ApiService = service

    private var retrofit: Retrofit? = null

    /**
     * Builds a fresh client on every read; getRetrofit reads it only while retrofit is still null.
     */
    private val okHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient().newBuilder()
            val interceptor = HttpLoggingInterceptor()

            // At Level.NONE the logging interceptor passes calls through without writing anything.
            interceptor.level = HttpLoggingInterceptor.Level.NONE

            val cacheFile = File(App.context.cacheDir, "cache")
            // The cache is created but not attached to the client
            Cache(cacheFile, (1024 * 1024 * 50).toLong())
            // Application interceptors run in the order added: logging first, then
            // BaseInterceptor, then DataEncryptInterceptor.
            builder
                    .addInterceptor(interceptor)
                    .addInterceptor(BaseInterceptor())
                    .addInterceptor(DataEncryptInterceptor())

            builder.connectTimeout(15, TimeUnit.SECONDS)
            builder.readTimeout(15, TimeUnit.SECONDS)
            builder.writeTimeout(15, TimeUnit.SECONDS)
            builder.retryOnConnectionFailure(true)
            return builder.build()
        }

    internal fun getRetrofit(): Retrofit? {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base", "https://api.example/")!!)
                    .client(okHttpClient)
                    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
        }

        return retrofit
    }
}
