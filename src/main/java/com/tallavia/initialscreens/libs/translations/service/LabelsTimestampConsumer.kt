package com.tallavia.initialscreens.libs.translations.service

import android.annotation.SuppressLint

import com.tallavia.initialscreens.libs.oriflamebackend.model.Timestamp
import com.tallavia.initialscreens.libs.translations.api.request.RequestHelper

import io.reactivex.functions.Consumer

class LabelsTimestampConsumer(
  private val labelsRefreshTime: Long,
  private val locale: String,
  private val service: LabelsService
) :
  Consumer<Timestamp> {

  @SuppressLint("CheckResult")
  override fun accept(timestamp: Timestamp) {
    // Downloads only when the server timestamp is newer than the last refresh; otherwise the
    // refresh time moves to now and the service ends.
    if (timestamp.timestamp > labelsRefreshTime) {
      service.subscribe(
        RequestHelper.getAllLabels(locale),
        { service.storeLabels(it) },
        { service.onEnd() }
      )
    } else {
      service.saveRefreshTime()
      service.onEnd()
    }
  }
}
