/*
 * Room queries on the labels table: lookup by key, bulk insert that replaces rows with an existing
 * key, full read, and full wipe.
 */
package com.tallavia.initialscreens.libs.translations.data.datasource.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.tallavia.initialscreens.libs.translations.data.entity.LabelDbEntity

@Dao
interface LabelsDBDao {

  /**
   * Backticks quote key as a reserved SQL word.
   */
  @Query("SELECT * FROM labels WHERE `key` = :key")
  fun getLabel(key: String): LabelDbEntity?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertLabels(labels: List<LabelDbEntity>)

  @Query("SELECT * FROM labels")
  fun getLabels(): List<LabelDbEntity>

  @Query("DELETE FROM labels")
  fun clearLabels()
}
