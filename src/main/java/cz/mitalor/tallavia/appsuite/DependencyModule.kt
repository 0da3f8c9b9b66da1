/*
 * Lazily assembles the objects behind the app suite: one Room database, the use cases that
 * download, map, filter and store app items and labels, and the two public entry points built from
 * them. Nothing is created until downloader or appItemsAndLabelsLiveDataProvider is first read,
 * and reading either builds only the pieces it depends on. The database instance is shared, so the
 * store use cases and the zip use case work on the same tables. Kotlin's default lazy is
 * synchronized, so concurrent first reads still produce one instance of each.
 */
package cz.mitalor.tallavia.appsuite

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.room.Room

import cz.mitalor.tallavia.appsuite.data.db.AppSuiteDatabase
import cz.mitalor.tallavia.appsuite.data.model.AppItemsAndLabels
import cz.mitalor.tallavia.appsuite.data.model.ConfigModel
import cz.mitalor.tallavia.appsuite.domain.interactor.DownloadInteractor
import cz.mitalor.tallavia.appsuite.domain.interactor.DownloadInteractorImpl
import cz.mitalor.tallavia.appsuite.domain.usecase.CheckIfInstalledUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.CheckIfInstalledUseCaseImpl
import cz.mitalor.tallavia.appsuite.domain.usecase.DownloadUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.DownloadUseCaseImpl
import cz.mitalor.tallavia.appsuite.domain.usecase.FilterBlacklistedAppItemsUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.FilterBlacklistedAppItemsUseCaseImpl
import cz.mitalor.tallavia.appsuite.domain.usecase.MapAppSuiteModelToAppItemsUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.MapAppSuiteModelToAppItemsUseCaseImpl
import cz.mitalor.tallavia.appsuite.domain.usecase.MapAppSuiteModelToLabelsUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.MapAppSuiteModelToLabelsUseCaseImpl
import cz.mitalor.tallavia.appsuite.domain.usecase.ReturnUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.StoreAppItemsUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.StoreAppItemsUseCaseImpl
import cz.mitalor.tallavia.appsuite.domain.usecase.StoreLabelsUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.StoreLabelsUseCaseImpl
import cz.mitalor.tallavia.appsuite.domain.usecase.ZipAppItemsAndLabelsUseCaseImpl
import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary

/**
 * context supplies the package manager and the database; config supplies the locale and the
 * ignored app ids; backendLib goes only to the download use case.
 */
internal class DependencyModule(private val context: Context,
                                val config: ConfigModel,
                                private val backendLib: TallaviaBackendLibrary) {

    private val downloadUseCase: DownloadUseCase by lazy { DownloadUseCaseImpl(backendLib) }
    private val mapAppSuiteModelToAppItemsUseCase: MapAppSuiteModelToAppItemsUseCase by lazy { MapAppSuiteModelToAppItemsUseCaseImpl() }
    private val mapAppSuiteModelToLabelsUseCase: MapAppSuiteModelToLabelsUseCase by lazy { MapAppSuiteModelToLabelsUseCaseImpl() }
    /**
     * Both store use cases take their DAO from the same database, so first use of either one
     * builds the database.
     */
    private val storeLabelsUseCase: StoreLabelsUseCase by lazy { StoreLabelsUseCaseImpl(database.labelsDao()) }
    private val storeAppItemsUseCase: StoreAppItemsUseCase by lazy { StoreAppItemsUseCaseImpl(database.appItemsDao()) }
    private val checkIfInstalledUseCase: CheckIfInstalledUseCase by lazy { CheckIfInstalledUseCaseImpl(context.packageManager) }
    /**
     * The ignored-app list is taken from config at the moment the filter is first created.
     */
    private val filterBlacklistedAppItemsUseCase: FilterBlacklistedAppItemsUseCase by lazy { FilterBlacklistedAppItemsUseCaseImpl(config.ignoredAppIds) }

    private val database: AppSuiteDatabase by lazy {
        // fallbackToDestructiveMigration makes a schema version change without a migration drop
        // and recreate the tables instead of failing, so stored items and labels are lost and must
        // be downloaded again.
        Room.databaseBuilder(context, AppSuiteDatabase::class.java, "asc_db")
                .fallbackToDestructiveMigration()
                .build()
    }
    /**
     * Reading this needs only the database, not the download chain.
     */
    val appItemsAndLabelsLiveDataProvider: ReturnUseCase<LiveData<AppItemsAndLabels>> by lazy { ZipAppItemsAndLabelsUseCaseImpl(database) }
    val downloader: DownloadInteractor by lazy {
        DownloadInteractorImpl(config.locale,
                downloadUseCase,
                mapAppSuiteModelToAppItemsUseCase,
                mapAppSuiteModelToLabelsUseCase,
                filterBlacklistedAppItemsUseCase,
                storeLabelsUseCase,
                storeAppItemsUseCase,
                checkIfInstalledUseCase)
    }
}
