/*
 * Switches the shared translator to the market's locale, then hands it to the label downloader.
 * The Single form turns any download error into false.
 */
package com.tallavia.initialscreens.domain.usecase

import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.translations.Downloader
import com.tallavia.initialscreens.libs.translations.Translator

import io.reactivex.Completable
import io.reactivex.Single

class DownloadTranslationsUseCaseImpl : DownloadTranslationsUseCase {
    override fun createCompletable(marketItem: MarketItem): Completable {
        val translator = Translator.get()
        // The locale changes as soon as the Completable is built, before anyone subscribes to it.
        translator.changeLocale(marketItem.locale)
        return Downloader.downloadLabels(translator)
    }

    override fun createSingle(marketItem: MarketItem): Single<Boolean> =
            createCompletable(marketItem)
                    .toSingleDefault(true)
                    .onErrorReturnItem(false)

}
