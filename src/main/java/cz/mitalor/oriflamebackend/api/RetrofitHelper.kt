/*
 * Holds one shared Retrofit instance and builds a new one, with a new OkHttpClient, whenever the
 * user agent, the logging flag or the interceptor list changes. Each rebuild reads the current
 * values of all three, so the order in which they are set does not change the final client.
 * Services created from retrofit before a change keep the old client.
 */
package cz.mitalor.oriflamebackend.api

import cz.mitalor.oriflamebackend.api.gson.GsonHelper
import cz.mitalor.oriflamebackend.api.interceptor.UserAgentInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelper {

    /**
     * Used on its own for each of the connect, read and write timeouts.
     */
    private const val CONNECTION_TIMEOUT_S = 60L

    private var sInterceptors: List<Interceptor>? = null

    var userAgent: String? = null
        set(value) {
            field = value
            sRetrofit = createRetrofit(sInterceptors)
        }
    var isLoggingEnabled = false
        set(value) {
            field = value
            sRetrofit = createRetrofit(sInterceptors)
        }

    private var sRetrofit: Retrofit = createRetrofit()

    val retrofit: Retrofit
        get() = sRetrofit

    private fun createRetrofit(interceptors: List<Interceptor>? = null): Retrofit {
        // Relative endpoint paths resolve against this base URL. NullOnEmptyConverterFactory is
        // added before Gson because Retrofit uses the first factory that returns a converter.
        return Retrofit.Builder()
                .baseUrl("http://localhost")
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getInstance()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createBaseHttpClient(interceptors))
                .build()
    }

    /**
     * Custom interceptors are added first, then body logging, so the log shows requests as they
     * leave the custom interceptors. The user agent is added as a network interceptor and runs
     * after both, so the logged requests do not include the User-Agent value it adds.
     */
    private fun createBaseHttpClient(interceptors: List<Interceptor>? = null): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(CONNECTION_TIMEOUT_S, TimeUnit.SECONDS)
        builder.readTimeout(CONNECTION_TIMEOUT_S, TimeUnit.SECONDS)
        builder.writeTimeout(CONNECTION_TIMEOUT_S, TimeUnit.SECONDS)
        interceptors?.let { listOfInterceptors -> listOfInterceptors.forEach { interceptor -> builder.addInterceptor(interceptor) } }
        if (isLoggingEnabled) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(loggingInterceptor)
        }
        builder.addNetworkInterceptor(UserAgentInterceptor(userAgent))
        return builder.build()
    }

    /**
     * Replaces any earlier list rather than adding to it. The list is kept in sInterceptors so
     * that later rebuilds from the userAgent or isLoggingEnabled setters keep it.
     */
    fun addInterceptors(interceptors: List<Interceptor>) {
        sInterceptors = interceptors
        sRetrofit = createRetrofit(interceptors = interceptors)
    }
}
