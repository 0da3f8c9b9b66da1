/*
 * One-method use-case interfaces for the app-suite pipeline: fetch the server model, map it to app
 * items and labels, drop ignored package ids, store both in Room, and check installation. Internal
 * implementations are given for most of them. Storing goes through the DAOs, so stored rows reach
 * the UI only through the LiveData built by the zip use case.
 */
package cz.mitalor.tallavia.appsuite.domain.usecase

import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteModel
import cz.mitalor.tallavia.appsuite.data.db.AppItemsDao
import cz.mitalor.tallavia.appsuite.data.db.AppSuiteDatabase
import cz.mitalor.tallavia.appsuite.data.db.LabelsDao
import cz.mitalor.tallavia.appsuite.data.model.AppItemModel
import cz.mitalor.tallavia.appsuite.data.model.AppItemsAndLabels
import cz.mitalor.tallavia.appsuite.data.model.LabelsModel
import io.reactivex.Single

interface DownloadUseCase {
    fun execute(data: String): Single<AppSuiteModel>
}

interface MapAppSuiteModelToAppItemsUseCase {
    fun execute(data: AppSuiteModel): List<AppItemModel>?
}

interface MapAppSuiteModelToLabelsUseCase {
    fun execute(data: AppSuiteModel): LabelsModel?
}

interface FilterBlacklistedAppItemsUseCase {
    fun execute(items: List<AppItemModel>): List<AppItemModel>
}

interface StoreLabelsUseCase {
    fun execute(labels: LabelsModel)
}

interface StoreAppItemsUseCase {
    fun execute(items: List<AppItemModel>)
}

interface CheckIfInstalledUseCase {
    fun execute(packageName: String): Boolean
}

interface ReturnUseCase<T> {
    fun execute(): T
}

internal class MapAppSuiteModelToLabelsUseCaseImpl : MapAppSuiteModelToLabelsUseCase {
    /**
     * Null when the model lacks items, labels or their values; otherwise each field copies one
     * server label, which may be null, and id stays 0 so the stored row is replaced.
     */
    override fun execute(data: AppSuiteModel): LabelsModel? =
        data.items?.labels?.values?.let {
            LabelsModel(it.lblTitleTallaviaApps, it.lblNoApplicationAvailable, it.lblOpen, it.lblDownload)
        }
}

internal class FilterBlacklistedAppItemsUseCaseImpl(private val ignoredAppIds: List<String>) : FilterBlacklistedAppItemsUseCase {
    /**
     * Matching is by exact package name; an empty ignore list keeps every item.
     */
    override fun execute(items: List<AppItemModel>): List<AppItemModel> =
        items.filterNot { it.packageName in ignoredAppIds }
}

internal class StoreLabelsUseCaseImpl(private val labelsDao: LabelsDao) : StoreLabelsUseCase {
    override fun execute(labels: LabelsModel) = labelsDao.insert(labels)
}

internal class StoreAppItemsUseCaseImpl(private val appItemsDao: AppItemsDao) : StoreAppItemsUseCase {
    /**
     * Delegates to replaceAll, so an empty list clears the stored apps.
     */
    override fun execute(items: List<AppItemModel>) = appItemsDao.replaceAll(items)
}

internal class CheckIfInstalledUseCaseImpl(private val packageManager: PackageManager) : CheckIfInstalledUseCase {
    override fun execute(packageName: String): Boolean =
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false; flags 0 asks for no extra package data.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}

/**
 * Joins the stored app items and labels into one LiveData that changes when either table does.
 */
internal class ZipAppItemsAndLabelsUseCaseImpl(private val database: AppSuiteDatabase) : ReturnUseCase<LiveData<AppItemsAndLabels>> {
    override fun execute(): LiveData<AppItemsAndLabels> {
        val apps = database.appItemsDao().getAll()
        val labels = database.labelsDao().get()
        val result = MediatorLiveData<AppItemsAndLabels>()
        // Each source update pairs its new value with the other source's current value, which is
        // null before that source first emits; for example, apps arriving first give
        // AppItemsAndLabels(apps, null), and the later labels emission fills in both.
        result.addSource(apps) { result.value = AppItemsAndLabels(it, labels.value) }
        result.addSource(labels) { result.value = AppItemsAndLabels(apps.value, it) }
        return result
    }
}
