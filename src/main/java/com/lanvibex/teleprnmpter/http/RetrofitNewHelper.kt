/*
 * Holds a second Retrofit instance and ApiService proxy, built the same way as in RetrofitHelper
 * but aimed at a different, fixed base URL. On first access the lazy service property calls
 * getRetrofit, which builds the OkHttp client with the same interceptors and timeouts, then stores
 * the Retrofit instance for reuse.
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
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitNewHelper {

    /**
     * The first read builds Retrofit through getRetrofit; after that the lazy delegate returns the
     * same proxy.
     */
    val service: ApiService by lazy {
        getRetrofit()!!.create(ApiService::class.java)
    }

    private var retrofit: Retrofit? = null

    private val okHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient().newBuilder()
            val interceptor = HttpLoggingInterceptor()

            interceptor.level = HttpLoggingInterceptor.Level.NONE

            val cacheFile = File(App.context.cacheDir, "cache")
            // The cache is created but not attached to the client
            Cache(cacheFile, (1024 * 1024 * 50).toLong())
            builder
                    .addInterceptor(interceptor)
                    .addInterceptor(BaseInterceptor())
                    .addInterceptor(DataEncryptInterceptor())
            // The read and write timeouts bound each socket operation, not the whole call.
            builder.connectTimeout(15, TimeUnit.SECONDS)
            builder.readTimeout(15, TimeUnit.SECONDS)
            builder.writeTimeout(15, TimeUnit.SECONDS)
            builder.retryOnConnectionFailure(true)
            return builder.build()
        }

    /**
     * Unlike RetrofitHelper, this uses MoshiConverterFactory.create() with default Moshi, without
     * a KotlinJsonAdapterFactory.
     */
    internal fun getRetrofit(): Retrofit? {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                    .baseUrl("https://api2.example/")
                    .client(okHttpClient)
                    .addConverterFactory(MoshiConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
        }

        // Returns the instance stored on the first call, so later calls share one Retrofit and one
        // client.
        return retrofit
    }

}
