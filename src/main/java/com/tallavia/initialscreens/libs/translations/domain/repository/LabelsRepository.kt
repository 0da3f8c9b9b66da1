/*
 * Storage contract for translation labels: lookup by key, bulk write, read all, and wipe.
 */
package com.tallavia.initialscreens.libs.translations.domain.repository

import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.LabelItem

interface LabelsRepository {

  fun getLabel(key: String): LabelItem?

  fun putLabels(labels: List<LabelItem>)

  fun getLabels(): List<LabelItem>

  fun clearLabels()
}
