/*
 * Declares the Retrofit GET endpoints used by the request classes in this package. Each endpoint
 * takes a full @Url at call time and returns a Single of the raw Response, so callers see status
 * codes and unwrap the body themselves.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore

import com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore.SettingsEntity
import com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore.VersionsModelEntity
import com.tallavia.initialscreens.libs.oriflamebackend.model.Timestamp
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.AllLabels

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface SitecoreRequests {

    @GET
    fun getTimestamp(
        @Url url: String
    ): Single<Response<Timestamp>>

    @GET
    fun getMarketSettings(
            @Url url: String,
            @HeaderMap headerMap: Map<String, String>
    ): Single<Response<SettingsEntity>>

    @GET
    fun getLabels(
            @Url url: String
    ): Single<Response<AllLabels>>

    @GET
    fun getVersions(
            @Url url: String,
            @HeaderMap headerMap: Map<String, String>
    ): Single<Response<VersionsModelEntity>>

    @GET
    fun getAppSuiteConfig(
            @Url url: String,
            @HeaderMap headerMap: Map<String, String>
    ): Single<Response<AppSuiteModel>>

}
