/*
 * Success callback that hands a downloaded label list to the translator's labels repository.
 */
package com.tallavia.initialscreens.libs.translations

import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.AllLabels

import io.reactivex.functions.Consumer

class LabelsStoreConsumer(private val translator: Translator) : Consumer<AllLabels> {

  override fun accept(labels: AllLabels) {
    translator.labelsRepository.putLabels(labels.labels)
  }
}
