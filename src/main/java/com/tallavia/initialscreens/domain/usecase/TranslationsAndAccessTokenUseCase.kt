/*
 * Declares fetching an access token for a market as a Single, with translations loaded alongside
 * it.
 */
package com.tallavia.initialscreens.domain.usecase

import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken

import io.reactivex.Single

interface TranslationsAndAccessTokenUseCase {
    fun getSingle(marketItem: MarketItem): Single<AccessToken>
}
