/*
 * Background job that refreshes stored labels once the saved refresh time has passed. onStart
 * takes the preference helper from the Translator and checks the refresh time. It then asks the
 * server for the labels timestamp, and LabelsTimestampConsumer decides whether to download.
 * storeLabels writes any downloaded labels. Each path calls onEnd, except a rethrown exception in
 * onStart.
 */
package com.tallavia.initialscreens.libs.translations.service

import android.annotation.SuppressLint
import android.content.Intent

import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.AllLabels
import com.tallavia.initialscreens.libs.translations.PreferenceHelper
import com.tallavia.initialscreens.libs.translations.Translator
import com.tallavia.initialscreens.libs.translations.api.request.RequestHelper

class LabelsService : BaseService() {

  /**
   * Set in onStart and null when the Translator could not be obtained, so every later step ends
   * the service.
   */
  private var preferenceHelper: PreferenceHelper? = null

  companion object {

    const val REQUEST_CODE: Int = 1
  }

  private fun checkLabelsTimestamp() {
    //If we don't have any Config, the service just ends.
    val locale = preferenceHelper?.locale ?: return onEnd()
    // The timestamp consumer compares the server timestamp against this value.
    val labelsRefreshTime = preferenceHelper?.labelsRefreshTime ?: return onEnd()
    subscribe(
      RequestHelper.getLabelsTimestamp(locale),
      LabelsTimestampConsumer(labelsRefreshTime, locale, this),
      LabelsErrorConsumer(locale, this)
    )
  }

  fun saveRefreshTime() {
    // Sets the refresh time to now, which later runs compare against.
    preferenceHelper?.labelsRefreshTime = System.currentTimeMillis()
  }

  override fun onStart(intent: Intent?) {
    try {
      // IllegalStateException or IllegalArgumentException leave the helper null, so the start
      // ends below; other exceptions propagate.
      preferenceHelper = Translator.get().preferenceHelper
    } catch (exception: Exception) {
      if (exception !is IllegalStateException && exception !is IllegalArgumentException) {
        throw exception
      }
    }
    val labelsRefreshTime = preferenceHelper?.labelsRefreshTime ?: return onEnd()
    // For example, refresh time 1000 and now 1500 goes on to the timestamp check, while now 900
    // ends the service at once.
    if (System.currentTimeMillis() > labelsRefreshTime) {
      checkLabelsTimestamp()
    } else {
      onEnd()
    }
  }

  @SuppressLint("CheckResult")
  fun storeLabels(labels: AllLabels) {
    // An empty list stores nothing and leaves the refresh time unchanged.
    if (labels.labels.isNotEmpty()) {
      val translator =  Translator.get(applicationContext)
      translator.labelsRepository.putLabels(labels.labels)
      saveRefreshTime()
    }
    onEnd()
  }
}
