/*
 * Error callback for the labels timestamp request that ends the service, whatever the error was.
 */
package com.tallavia.initialscreens.libs.translations.service

import android.annotation.SuppressLint

import io.reactivex.functions.Consumer

class LabelsErrorConsumer constructor(
  @SuppressLint("UnknownNullness") locale: String,
  private val service: LabelsService
) : Consumer<Throwable> {

  @SuppressLint("CheckResult")
  override fun accept(t: Throwable) {
    service.onEnd()
  }
}
