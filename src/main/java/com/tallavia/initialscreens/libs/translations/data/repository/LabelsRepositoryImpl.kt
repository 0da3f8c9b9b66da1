/*
 * Implements the label repository on the Room DAO and converts between LabelItem and database rows
 * on each read and write.
 */
package com.tallavia.initialscreens.libs.translations.data.repository

import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.LabelItem
import com.tallavia.initialscreens.libs.translations.data.datasource.local.LabelsDBDao
import com.tallavia.initialscreens.libs.translations.data.entity.toDbEntity
import com.tallavia.initialscreens.libs.translations.data.entity.toModel
import com.tallavia.initialscreens.libs.translations.domain.repository.LabelsRepository

class LabelsRepositoryImpl(private val labelsDao: LabelsDBDao) : LabelsRepository {

  /**
   * Null when no row has this key.
   */
  override fun getLabel(key: String): LabelItem? {
    return labelsDao.getLabel(key)?.toModel()
  }

  /**
   * Rows with the same key are overwritten by the DAO's REPLACE strategy; an empty list changes
   * nothing.
   */
  override fun putLabels(labels: List<LabelItem>) {
    labelsDao.insertLabels(
      labels
        .map { it.toDbEntity() }
    )
  }

  override fun getLabels(): List<LabelItem> {
    return labelsDao
      .getLabels()
      .map { it.toModel() }
  }

  /**
   * Deletes every stored label.
   */
  override fun clearLabels() {
    labelsDao.clearLabels()
  }
}
