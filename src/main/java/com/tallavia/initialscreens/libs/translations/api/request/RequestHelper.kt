package com.tallavia.initialscreens.libs.translations.api.request

import com.tallavia.initialscreens.libs.oriflamebackend.model.Timestamp
import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.AllLabels
import com.tallavia.initialscreens.libs.translations.LocaleUtils
import com.tallavia.initialscreens.libs.translations.Translator

import io.reactivex.Single

/**
 * Label requests for a locale such as "cs-CZ", sent through the translator's backend library. The
 * market is the locale's country in lower case ("cz"; "cc" for the global locale en-CC).
 */
object RequestHelper {

  fun getAllLabels(locale: String): Single<AllLabels> =
    Translator.get().getBackendLibrary().getAllLabels(locale, LocaleUtils.getCountryCode(locale))

  fun getLabelsTimestamp(locale: String): Single<Timestamp> =
    Translator.get().getBackendLibrary().getLabelsTimestamp(locale, LocaleUtils.getCountryCode(locale))
}
