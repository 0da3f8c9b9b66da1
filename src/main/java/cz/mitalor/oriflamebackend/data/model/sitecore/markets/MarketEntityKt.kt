/*
 * Converts a raw MarketEntity into a MarketItem and throws InvalidResponseException for the first
 * required field that is null. The locale is split on hyphens. Its first part becomes the language
 * id. Its second part is lowercased and passed through replaceUkMarket to become the market id.
 */
@file:JvmName("MarketEntityKt")

package cz.mitalor.oriflamebackend.data.model.sitecore.markets

import cz.mitalor.oriflamebackend.api.error.InvalidResponseException
import cz.mitalor.oriflamebackend.domain.model.sitecore.MarketItem
import cz.mitalor.oriflamebackend.interactors.UrlInteractor

/**
 * Arguments are evaluated in order, so a missing Code is reported before a missing Name, and the
 * locale parsers run only once every field is non-null.
 */
fun MarketEntity.toModel(urlInteractor: UrlInteractor): MarketItem =
    MarketItem(
        code = code ?: throw InvalidResponseException("The server returned invalid response, Code is required"),
        name = name ?: throw InvalidResponseException("The server returned invalid response, Name is required"),
        locale = locale ?: throw InvalidResponseException("The server returned invalid response, Locale is required"),
        language = language ?: throw InvalidResponseException("The server returned invalid response, Language is required"),
        country = country ?: throw InvalidResponseException("The server returned invalid response, Country is required"),
        currency = currency ?: throw InvalidResponseException("The server returned invalid response, Currency is required"),
        isEcommerce = isEcommerce ?: throw InvalidResponseException("The server returned invalid response, Ecommerce is required"),
        marketId = parseMarketIdFromLocale(locale, urlInteractor),
        languageId = parseLanguageIdFromLocale(locale)
    )

/**
 * For "sv-SE" this yields "sv". A locale without a hyphen yields the whole string, because split
 * returns at least one part.
 */
private fun parseLanguageIdFromLocale(locale: String?) =
    locale?.split("-")?.firstOrNull() ?: throw InvalidResponseException("The server returned invalid response, locale format is not supported")

/**
 * For "sv-SE", "se" is handed to replaceUkMarket. A locale without a hyphen has no second part and
 * throws.
 */
private fun parseMarketIdFromLocale(locale: String?, urlInteractor: UrlInteractor) =
    locale?.split("-")?.getOrNull(1)?.toLowerCase()?.let { urlInteractor.replaceUkMarket(it) }
        ?: throw InvalidResponseException("The server returned invalid response, locale format is not supported")
