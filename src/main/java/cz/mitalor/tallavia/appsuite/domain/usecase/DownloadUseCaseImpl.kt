/*
 * Fetches app suite data from the backend library for a market built from the locale, so that
 * "cs-CZ" gives country "CZ" and language "cs".
 */
package cz.mitalor.tallavia.appsuite.domain.usecase

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteModel
import io.reactivex.Single

internal class DownloadUseCaseImpl(
    private val downloader: TallaviaBackendLibrary
) : DownloadUseCase {
    override fun execute(
        data: String
    ): Single<AppSuiteModel> =
        downloader.getAppSuiteData(
            data.getMarketFromLocale()
        )
}
