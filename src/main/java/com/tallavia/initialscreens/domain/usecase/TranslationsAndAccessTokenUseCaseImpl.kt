/*
 * Requests the market's access token from the backend and zips it with the translation download,
 * emitting only the token once both have finished.
 */
package com.tallavia.initialscreens.domain.usecase

import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class TranslationsAndAccessTokenUseCaseImpl(private val downloadTranslationsUseCase: DownloadTranslationsUseCase) : TranslationsAndAccessTokenUseCase {

    override fun getSingle(marketItem: MarketItem): Single<AccessToken> =
            InitialScreens.get()
                    .backendLibrary
                    .getAccessToken(marketItem)
                    .subscribeOn(Schedulers.newThread())
                    .zipWith(
                            downloadTranslationsUseCase.createSingle(marketItem),
                            BiFunction<AccessToken, Boolean, AccessToken> { accessToken, _ -> accessToken }
                    )
}
