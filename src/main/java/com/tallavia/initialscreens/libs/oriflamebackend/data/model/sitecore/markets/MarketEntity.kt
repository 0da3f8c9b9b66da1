/*
 * Gson model for one market entry. Every field is nullable and defaults to null, so a key missing
 * from the JSON leaves the field null instead of failing the parse. The required fields are
 * checked later, when toModel builds the domain object.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore.markets

import com.google.gson.annotations.SerializedName

data class MarketEntity(
    @SerializedName("Code")
    val code: String? = null,

    @SerializedName("Locale")
    val locale: String? = null,

    @SerializedName("Name")
    val name: String? = null,

    @SerializedName("Language")
    val language: String? = null,

    @SerializedName("Country")
    val country: String? =  null,

    @SerializedName("Currency")
    val currency: String?  = null,

    @SerializedName("Ecommerce")
    val isEcommerce: Boolean? = null,
)
