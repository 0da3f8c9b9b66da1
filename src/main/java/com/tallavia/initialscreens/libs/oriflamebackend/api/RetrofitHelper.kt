/*
 * Keeps one shared Retrofit instance and rebuilds it whenever the user agent, the logging flag or
 * the interceptor list changes. Each rebuild makes a new OkHttpClient with 60-second timeouts, the
 * given interceptors, optional body logging and a network interceptor that sets the user agent.
 * Services built from an earlier instance keep the old client, so read retrofit only after
 * configuring. The base URL is a localhost placeholder, so real hosts are reached only through
 * absolute URLs.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api

import com.tallavia.initialscreens.libs.oriflamebackend.api.gson.GsonHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.interceptor.UserAgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitHelper {

    /**
     * Rebuilding here passes no interceptors, so setting this after addInterceptors drops them;
     * call addInterceptors last.
     */
    var userAgent: String? = null
        set(value) {
            field = value
            retrofit = buildRetrofit()
        }

    /**
     * Like userAgent, this rebuild discards any interceptors added earlier.
     */
    var isLoggingEnabled: Boolean = false
        set(value) {
            field = value
            retrofit = buildRetrofit()
        }

    /**
     * Built once at object creation with a null user agent and logging off.
     */
    var retrofit: Retrofit = buildRetrofit()
        private set

    /**
     * Replaces any earlier list.
     */
    fun addInterceptors(interceptors: List<Interceptor>) {
        retrofit = buildRetrofit(interceptors)
    }

    private fun buildRetrofit(interceptors: List<Interceptor>? = null): Retrofit = Retrofit.Builder()
        .baseUrl("http://localhost")
        .addConverterFactory(NullOnEmptyConverterFactory())
        .addConverterFactory(
                GsonConverterFactory.create(GsonHelper.instance)
        )
        .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create())
        .client(createHttpClient(interceptors)).build()

    private fun createHttpClient(interceptors: List<Interceptor>?): OkHttpClient {
        val httpClient = OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
        }

        interceptors?.forEach { interceptor ->
            httpClient.addInterceptor(interceptor)
        }

        // Added after the custom interceptors, so the log shows requests as they modified them.
        if (isLoggingEnabled) {
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            httpClient.addInterceptor(loggingInterceptor)
        }

        // This is a network interceptor, so it runs on the actual outgoing request after every
        // application interceptor, and it receives the current userAgent, which may be null.
        httpClient.addNetworkInterceptor(UserAgentInterceptor(userAgent))

        return httpClient.build()
    }
}
