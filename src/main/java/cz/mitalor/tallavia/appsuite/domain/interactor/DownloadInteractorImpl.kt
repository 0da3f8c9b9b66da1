/*
 * Downloads app suite data for the configured locale, then derives labels and app items from it
 * and stores both. Labels are stored whenever mapping yields a non-null value. App items are first
 * marked with whether each package is installed, then filtered for blacklisted entries, then
 * stored. This storing runs as a side effect of the download's success, and the returned
 * Completable only reports completion or error, dropping the model itself.
 */
package cz.mitalor.tallavia.appsuite.domain.interactor

import cz.mitalor.tallavia.appsuite.data.model.AppItemModel
import cz.mitalor.tallavia.appsuite.data.model.LabelsModel
import cz.mitalor.tallavia.appsuite.domain.usecase.CheckIfInstalledUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.DownloadUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.FilterBlacklistedAppItemsUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.MapAppSuiteModelToAppItemsUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.MapAppSuiteModelToLabelsUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.StoreAppItemsUseCase
import cz.mitalor.tallavia.appsuite.domain.usecase.StoreLabelsUseCase
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteModel
import io.reactivex.Completable

internal class DownloadInteractorImpl(
    private val locale: String,
    private val downloadUseCase: DownloadUseCase,
    private val mapAppSuiteModelToAppItemsUseCase: MapAppSuiteModelToAppItemsUseCase,
    private val mapAppSuiteModelToLabelsUseCase: MapAppSuiteModelToLabelsUseCase,
    private val filterBlacklistedAppItemsUseCase: FilterBlacklistedAppItemsUseCase,
    private val storeLabelsUseCase: StoreLabelsUseCase,
    private val storeAppItemsUseCase: StoreAppItemsUseCase,
    private val checkIfInstalledUseCase: CheckIfInstalledUseCase
) : DownloadInteractor {

    override fun download(): Completable =
        downloadUseCase.execute(locale)
            .doOnSuccess { appSuiteModel ->
                processLabels(appSuiteModel)
                // Labels are processed before app items, and an exception thrown by either step
                // inside doOnSuccess becomes an error of the returned Completable.
                processAppItems(appSuiteModel)
            }
            .ignoreElement()

    private fun processLabels(data: AppSuiteModel) {
        mapAppSuiteModelToLabelsUseCase.execute(data)?.let {
            labels ->
            storeLabels(labels)
        }
    }

    private fun storeLabels(labels: LabelsModel) {
        storeLabelsUseCase.execute(labels)
    }

    private fun processAppItems(data: AppSuiteModel) {
        // If mapping returns null, fillInInstalledFlag passes the null on and both the filter and
        // the store are skipped, while an empty list still goes through and is stored.
        mapAppSuiteModelToAppItemsUseCase.execute(data)
            .run(::fillInInstalledFlag)
            ?.let {
                filterBlacklistedAppItems(it)
            }?.let {
                storeAppItems(it)
            }
    }

    private fun filterBlacklistedAppItems(items: List<AppItemModel>): List<AppItemModel> =
        filterBlacklistedAppItemsUseCase.execute(items)

    private fun fillInInstalledFlag(items: List<AppItemModel>?): List<AppItemModel>? =
        items?.map { item ->
            item.copy(isInstalled = checkIfInstalledUseCase.execute(item.packageName))
        }

    private fun storeAppItems(items: List<AppItemModel>) {
        storeAppItemsUseCase.execute(items)
    }
}
