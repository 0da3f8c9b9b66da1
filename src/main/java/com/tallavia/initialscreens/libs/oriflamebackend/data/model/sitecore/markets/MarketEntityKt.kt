/*
 * Turns a parsed market entry into the domain MarketItem and throws InvalidResponseException for
 * incomplete data. Required fields are checked in argument order, so the first missing one names
 * the error. The locale is a hyphen-separated string such as "en-GB". Its second part, lowercased
 * and passed through the UrlInteractor, becomes the market id, and its first part becomes the
 * language id.
 */
@file:JvmName("MarketEntityKt")

package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore.markets

import com.tallavia.initialscreens.libs.oriflamebackend.api.error.InvalidResponseException
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.UrlInteractor
import java.util.Locale

/**
 * When marketId is built, the locale argument above has already been checked for null, so the
 * helpers' null branches are never reached from here.
 */
fun MarketEntity.toModel(urlInteractor: UrlInteractor): MarketItem {
    return MarketItem(
        code = code
            ?: throw InvalidResponseException("The server returned invalid response, Code is required"),
        name = name
            ?: throw InvalidResponseException("The server returned invalid response, Name is required"),
        locale = locale
            ?: throw InvalidResponseException("The server returned invalid response, Locale is required"),
        language = language
            ?: throw InvalidResponseException("The server returned invalid response, Language is required"),
        country = country
            ?: throw InvalidResponseException("The server returned invalid response, Country is required"),
        currency = currency
            ?: throw InvalidResponseException("The server returned invalid response, Currency is required"),
        isEcommerce = isEcommerce
            ?: throw InvalidResponseException("The server returned invalid response, Ecommerce is required"),
        marketId = getCountryFromLocale(locale,urlInteractor),
        languageId = getLanguageFromLocale(locale),
    )
}

fun getCountryFromLocale(
    locale: String?, urlInteractor: UrlInteractor
): String {
    // Example: "en-GB" splits to ["en", "GB"], and index 1 gives "GB", which is lowercased to "gb"
    // before it goes to replaceUkMarket. A locale without a hyphen, such as "en", gives null at
    // getOrNull and throws.
    return locale?.split("-")?.getOrNull(1)?.lowercase(Locale.ROOT)?.let {
        urlInteractor.replaceUkMarket(it)
    } ?: throw InvalidResponseException("The server returned invalid response, locale format is not supported")
}

fun getLanguageFromLocale(locale: String?): String {
    // split always returns at least one element, so get(0) cannot fail. "en-GB" gives "en", and a
    // locale without a hyphen is returned whole. Only a null locale throws.
    return locale?.split("-")?.get(0)
        ?: throw InvalidResponseException("The server returned invalid response, locale format is not supported")
}
