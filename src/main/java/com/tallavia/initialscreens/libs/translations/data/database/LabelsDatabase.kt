/*
 * Room database that holds only the labels table and exposes it through one DAO.
 */
package com.tallavia.initialscreens.libs.translations.data.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.tallavia.initialscreens.libs.translations.data.datasource.local.LabelsDBDao
import com.tallavia.initialscreens.libs.translations.data.entity.LabelDbEntity

/**
 * Raising the version wipes stored labels, because the builder falls back to destructive
 * migration.
 */
@Database(entities = [LabelDbEntity::class], version = 1, exportSchema = false)
abstract class LabelsDatabase : RoomDatabase() {

  abstract fun labelsDao(): LabelsDBDao
}
