/*
 * Exposes the app suite to callers through AppSuiteContainer; the private constructor makes build
 * the only way to get one. build wires a DependencyModule and keeps only its config, its
 * downloader and a lambda that fetches the LiveData. downloadData runs the download off the main
 * thread and reports the result back on it.
 */
package cz.mitalor.tallavia.appsuite

import android.content.Context

import androidx.lifecycle.LiveData

import cz.mitalor.tallavia.appsuite.data.model.AppItemsAndLabels
import cz.mitalor.tallavia.appsuite.data.model.ConfigModel
import cz.mitalor.tallavia.appsuite.domain.interactor.DownloadInteractor
import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary
import com.tallavia.initialscreens.libs.oriflamebackend.libimplementation.TallaviaBackendLibraryImpl
import com.tallavia.initialscreens.libs.oriflamebackend.util.BackendConfigFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

internal class TallaviaAppSuiteContainer private constructor(override val config: ConfigModel,
                                                             private val downloader: DownloadInteractor,
                                                             private val liveDataProvider: () -> LiveData<AppItemsAndLabels>)
    : AppSuiteContainer {

    /**
     * The work runs on the io scheduler and both callbacks run on the Android main thread; the
     * caller must dispose the returned Disposable to stop the work and drop the callbacks, for
     * example when a screen is destroyed.
     */
    override fun downloadData(onSuccess: () -> Unit, onError: (Throwable) -> Unit): Disposable {
        return downloader
                .download()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action { onSuccess() }, Consumer { onError(it) })
    }

    /**
     * Each call runs the provider's use case again instead of reusing an earlier result.
     */
    override fun getAppItemsAndLabelsLiveData() = liveDataProvider.invoke()

    companion object Builder {
        // JvmOverloads gives Java callers a two-argument build that falls back to the default
        // backend library.
        @JvmOverloads
        fun build(context: Context, config: ConfigModel, backendLib: TallaviaBackendLibrary? = null): AppSuiteContainer {
            val backendlib = //If a library instance is passed, use that one
                    backendLib ?:
                    TallaviaBackendLibraryImpl(
                            //Beauty default server config
                            BackendConfigFactory.beautyDefaultConfig
                    )

            val module = DependencyModule(
                    context = context,
                    config = config,
                    backendLib = backendlib
            )

            // The lambda keeps module reachable for as long as the container lives.
            return TallaviaAppSuiteContainer(
                    module.config,
                    module.downloader,
                    { module.appItemsAndLabelsLiveDataProvider.execute() }
            )
        }
    }
}
