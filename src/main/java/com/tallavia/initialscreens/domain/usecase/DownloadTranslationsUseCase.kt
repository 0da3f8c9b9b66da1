/*
 * Declares two reactive forms of downloading a market's translations: a Single that reports
 * success as a Boolean, and a Completable.
 */
package com.tallavia.initialscreens.domain.usecase

import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem

import io.reactivex.Completable
import io.reactivex.Single

interface DownloadTranslationsUseCase {
    fun createSingle(marketItem: MarketItem): Single<Boolean>

    fun createCompletable(marketItem: MarketItem): Completable
}
