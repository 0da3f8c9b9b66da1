/*
 * Downloads every label for the locale saved in the translator's preferences and stores them,
 * completing once storage finishes.
 */
package com.tallavia.initialscreens.libs.translations

import com.tallavia.initialscreens.libs.translations.api.request.RequestHelper

import io.reactivex.Completable

object Downloader {

  fun downloadLabels(translator: Translator): Completable {
      return RequestHelper.getAllLabels(
        translator.preferenceHelper.getLocale()
      ).doOnSuccess(LabelsStoreConsumer(translator))
        .ignoreElement()
  }
}
