/*
 * Room database with two tables, app_items and labels, and a DAO for each. The labels table is
 * read with LIMIT 1, the app items are replaced as a whole inside one transaction, and both reads
 * return LiveData that Room updates when its table changes.
 */
package cz.mitalor.tallavia.appsuite.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import cz.mitalor.tallavia.appsuite.data.model.AppItemModel
import cz.mitalor.tallavia.appsuite.data.model.LabelsModel

/**
 * Schema version 1 with no exported schema; changing either entity needs a version bump and a
 * migration, or Room refuses to open the database.
 */
@Database(entities = [AppItemModel::class, LabelsModel::class], version = 1, exportSchema = false)
abstract class AppSuiteDatabase : RoomDatabase() {
    abstract fun labelsDao(): LabelsDao

    abstract fun appItemsDao(): AppItemsDao
}

@Dao
interface LabelsDao {
    /**
     * REPLACE overwrites the existing row because LabelsModel's id defaults to 0, which keeps the
     * table at one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(labels: LabelsModel)

    @Query("SELECT * FROM labels LIMIT 1")
    fun get(): LiveData<LabelsModel?>
}

@Dao
abstract class AppItemsDao {
    @Query("DELETE FROM app_items")
    abstract fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(items: List<AppItemModel>)

    /**
     * The downloaded list replaces the stored one whole.
     */
    @Transaction
    open fun replaceAll(items: List<AppItemModel>) {
        // Deleting first drops apps missing from the new list, which REPLACE alone would keep.
        deleteAll()
        insertAll(items)
    }

    @Query("SELECT * FROM app_items")
    abstract fun getAll(): LiveData<List<AppItemModel>>
}
