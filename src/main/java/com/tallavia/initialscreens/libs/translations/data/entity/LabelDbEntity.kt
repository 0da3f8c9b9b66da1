/*
 * Room row for one label, keyed by its unique key, with converters to and from the backend
 * LabelItem.
 */
package com.tallavia.initialscreens.libs.translations.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.LabelItem

@Entity(tableName = "labels")
data class LabelDbEntity(

  @PrimaryKey
  @ColumnInfo(name = "key") val key: String,
  @ColumnInfo(name = "value") val value: String
)

/**
 * Copies key and value unchanged.
 */
fun LabelItem.toDbEntity(): LabelDbEntity {
  return LabelDbEntity(
    key = key,
    value = value
  )
}

/**
 * Copies key and value unchanged.
 */
fun LabelDbEntity.toModel(): LabelItem {
  return LabelItem(
    key,
    value
  )
}
