package cz.mitalor.tallavia.appsuite

import androidx.lifecycle.LiveData
import cz.mitalor.tallavia.appsuite.data.model.AppItemsAndLabels
import cz.mitalor.tallavia.appsuite.data.model.ConfigModel
import io.reactivex.disposables.Disposable

/**
 * The app-suite list: downloads the suite apps and their labels and gives them back from the
 * local database.
 */
interface AppSuiteContainer {
    val config: ConfigModel

    fun downloadData(onSuccess: () -> Unit, onError: (Throwable) -> Unit): Disposable

    fun getAppItemsAndLabelsLiveData(): LiveData<AppItemsAndLabels>
}
