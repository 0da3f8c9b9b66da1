/*
 * Holds session state in memory, mirroring the access token to shared preferences and the market
 * item to the InitialScreens object. When no token is held in memory, reading the token falls back
 * to the copy stored in the repository. The tenant is read from the market item on each access, so
 * it is null until a market item is set.
 */
package com.tallavia.initialscreens.manager

import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.data.repository.SharedPreferencesRepository
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel

class SessionManagerImpl(val sharedPreferencesRepository: SharedPreferencesRepository) : SessionManager {
    override var user: CredentialsModel? = null

    override var accessToken: AccessToken? = null
        get() = field ?: sharedPreferencesRepository.getAccessToken()
        set(value) {
            // Null is ignored, so once a token is set it can be replaced but never cleared through
            // this property.
            if (value != null) {
                field = value
                sharedPreferencesRepository.storeAccessToken(value)
            }
        }

    override var marketItem: MarketItem? = null
        set(value) {
            if (value != null) {
                field = value
                InitialScreens.get()?.setSelectedMarket(value)
            }
        }

    override val tenant: String?
        get() {
            return marketItem?.marketId
        }
}
