/*
 * Provides the app's single RetrofitService. It reads the server address from AppSettings and
 * builds an OkHttp client whose interceptor adds the stored token as a bearer Authorization
 * header. Gson turns the JSON bodies and replies into the models.
 */
package com.tallavia.skinexpert.data.source.remote.net;

import android.content.Context;

import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.utils.AppSettings;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the RetrofitService. The base address is read once, when the service is built; the
 * access token is read for every request, so a refreshed token is used by the retry that follows
 * it.
 */
@Module
public class DiRetrofitModule {

    @Provides
    @Singleton
    public RetrofitService providesRetrofitService() {
        final Context context = MainApplication.getInstance();
        String baseUrl = AppSettings.getServerUrl(context);
        // Retrofit's baseUrl rejects an address whose path does not end in "/", so ".../api"
        // becomes ".../api/".
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        String token = AppSettings.getToken(context);
                        // With an empty stored token the request goes out without an Authorization
                        // header.
                        if (!token.equals("")) {
                            // header() replaces any Authorization value already on the request.
                            request.header("Authorization", "Bearer " + token);
                        }
                        // chain.proceed sends the rebuilt request on and returns its response
                        // unchanged.
                        return chain.proceed(request.build());
                    }
                })
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitService.class);
    }
}
