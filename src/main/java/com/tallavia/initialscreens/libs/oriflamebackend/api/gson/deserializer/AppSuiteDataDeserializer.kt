/*
 * Turns an app-suite JSON object into an AppSuiteModel by walking the entries of its "Items"
 * object. The "AppSuite/labels" key is decoded as Labels, the "AppSuite" key is skipped, and every
 * other key is decoded as an Application and appended. Keys of application entries are discarded.
 * For example, Items holding AppSuite, AppSuite/labels, shop and news keys yields labels plus two
 * applications. The result always has non-null items and applications, even when json is null or
 * has no "Items".
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.gson.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteItems
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.Application
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.Labels
import java.lang.reflect.Type

class AppSuiteDataDeserializer : JsonDeserializer<AppSuiteModel> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AppSuiteModel {

        // Preset so callers get an empty list rather than null when nothing is decoded.
        val itemResponse = AppSuiteModel().apply {
            items = AppSuiteItems()
            items?.apply {
                applications = ArrayList()
            }
        }

        // The lambda parameter shadows the outer json, so json below refers to the object.
        json?.asJsonObject?.also { json ->
            if (json.has("Items")) {
                val items = json.getAsJsonObject("Items")
                items.entrySet().forEach entries@{ entry ->
                    when (entry.key) {
                        "AppSuite/labels" -> {
                            context?.deserialize<Labels>(entry.value, Labels::class.java)
                                ?.also { labels ->
                                    itemResponse.items?.labels = labels
                                }
                        }
                        "AppSuite" -> {
                            // This leaves only the current forEach iteration, acting like
                            // continue, not a return from deserialize.
                            return@entries
                        }
                        else -> {
                            // If context is null or decoding returns null, nothing is appended;
                            // applications follow the order the object yields its entries.
                            context?.deserialize<Application>(entry.value, Application::class.java)
                                ?.also { app ->
                                    itemResponse.items?.applications?.add(app)
                                }
                        }
                    }
                }
            }
        }

        return itemResponse
    }
}
