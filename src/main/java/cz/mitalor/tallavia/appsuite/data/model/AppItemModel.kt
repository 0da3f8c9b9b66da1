package cz.mitalor.tallavia.appsuite.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.ApplicationData

/**
 * One suite app, stored in the "app_items" table.
 */
@Entity(tableName = "app_items")
data class AppItemModel(
    @PrimaryKey val packageName: String,
    val title: String?,
    val image: String?,
    val isInstalled: Boolean = false)

/**
 * An app without an Android package id can't be opened or installed here, so it maps to null.
 */
fun ApplicationData.toModel(): AppItemModel? =
    androidID?.let { AppItemModel(it, title, image) }
