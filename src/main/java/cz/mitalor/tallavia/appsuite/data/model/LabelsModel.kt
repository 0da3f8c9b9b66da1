package cz.mitalor.tallavia.appsuite.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The texts of the app-suite list; one row, replaced on each download.
 */
@Entity(tableName = "labels")
data class LabelsModel(
    val title: String?,
    val noApplications: String?,
    val open: String?,
    val download: String?,
    @PrimaryKey val id: Int = 0)
