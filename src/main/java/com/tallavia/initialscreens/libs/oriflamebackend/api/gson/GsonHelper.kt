/*
 * Creates one shared Gson instance the first time it is used. That instance has custom
 * deserializers for AllLabels, Timestamp and AppSuiteModel, and every other type goes through
 * Gson's default reflection-based handling. RetrofitHelper reads instance for its JSON converter.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tallavia.initialscreens.libs.oriflamebackend.api.gson.deserializer.AppSuiteDataDeserializer
import com.tallavia.initialscreens.libs.oriflamebackend.api.gson.deserializer.LabelsDeserializer
import com.tallavia.initialscreens.libs.oriflamebackend.api.gson.deserializer.TimestampDeserializer
import com.tallavia.initialscreens.libs.oriflamebackend.model.Timestamp
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.AllLabels

internal object GsonHelper {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads still build only one
     * instance.
     */
    private val gsonLazy = lazy {
        GsonBuilder()
            .registerTypeAdapter(AllLabels::class.java, LabelsDeserializer())
            .registerTypeAdapter(Timestamp::class.java, TimestampDeserializer())
            .registerTypeAdapter(AppSuiteModel::class.java, AppSuiteDataDeserializer())
            .create()
    }

    /**
     * Every read returns the same Gson once it has been created.
     */
    val instance: Gson
        get() = gsonLazy.value
}
