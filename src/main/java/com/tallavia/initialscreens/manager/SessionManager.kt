/*
 * Contract for the current session's state: the signed-in user's credentials, the access token,
 * the selected market item, and the tenant read from it.
 */
package com.tallavia.initialscreens.manager

import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel

interface SessionManager {
    var user: CredentialsModel?
    var accessToken: AccessToken?
    val tenant: String?
    var marketItem: MarketItem?
}
