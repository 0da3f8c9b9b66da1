/*
 * Each public method takes its arguments plus a RequestCallback and calls the matching method on
 * libraryImpl. It subscribes to the returned stream, sending results to onSuccess and failures to
 * onError. getSettingsValues is the one case where the two names differ. Calls return at once
 * without a value, and the outcome arrives later through the callback. The only state shared
 * between calls is the subscriptions list, which gains one Disposable per call and empties only in
 * clear(). Several methods come as overloads that differ in taking a market, a country or an
 * explicit url, and each forwards to the libraryImpl method with the same parameter list.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.VersionsModel
import com.tallavia.initialscreens.libs.oriflamebackend.libimplementation.TallaviaBackendLibraryImpl
import com.tallavia.initialscreens.libs.oriflamebackend.model.Timestamp
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.AccountInfoResponse
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.forgot.ResetPasswordTo
import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.AllLabels
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityLoginStatus
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginOrisalesResponseModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginTokenResponseModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.system.ajax.basket.BasketQuantity

import io.reactivex.disposables.Disposable

/**
 * Adapts the RxJava streams of TallaviaBackendLibraryImpl to RequestCallback listeners. Every
 * request's Disposable is kept in subscriptions so that clear() can cancel all of them at once. No
 * scheduler is set here, so callbacks run on whatever thread the stream from libraryImpl emits on.
 */
class TallaviaBackendLibraryCallbacks(
    val backendConfig: BackendConfig,
    val globalConfig: GlobalApiConfig
) {

    /**
     * One libraryImpl is built per instance from the two constructor configs and serves every
     * request this instance makes, so separate instances each get their own.
     */
    val libraryImpl = TallaviaBackendLibraryImpl(backendConfig, globalConfig)

    /**
     * Holds the Disposable of every request made since the last clear(), finished or not. Entries
     * are not removed when a request completes, so the list grows by one with each call until
     * clear() runs.
     */
    val subscriptions: ArrayList<Disposable> = arrayListOf()

    fun getLabelsTimestamp(
        locale: String,
        marketId: String,
        callback: RequestCallback<Timestamp>
    ) {
        // This shape is repeated in every method. subscribe registers the two lambdas, and the
        // returned Disposable is stored at once so that clear() can cancel the request even while
        // it is still in flight.
        subscriptions.add(
            libraryImpl.getLabelsTimestamp(locale, marketId).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    fun getAllLabels(locale: String, marketId: String, callback: RequestCallback<AllLabels>) {
        subscriptions.add(
            libraryImpl.getAllLabels(locale, marketId).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * The url, authorization header and form fields are forwarded untouched. This class builds
     * none of them, so the caller must supply a complete request.
     */
    fun getLoginToken(
        loginTokenUrl: String,
        authHeader: String,
        fields: Map<String, String>,
        callback: RequestCallback<LoginTokenResponseModel>
    ) {
        subscriptions.add(
            libraryImpl.getLoginToken(loginTokenUrl, authHeader, fields).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * The callback type is nullable here, so a handler's onSuccess must accept
     * AccountInfoResponse? and check it before use.
     */
    fun getAccountInfoByUser(
        user: CredentialsModel,
        accessToken: AccessToken,
        callback: RequestCallback<AccountInfoResponse?>
    ) {
        subscriptions.add(
            libraryImpl.getAccountInfoByUser(user, accessToken).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * The public name differs from the library call: the country is forwarded to
     * libraryImpl.getMarketSettings.
     */
    fun getSettingsValues(country: String, callback: RequestCallback<SettingsModel>) {
        subscriptions.add(
            libraryImpl.getMarketSettings(country).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Needs no input besides the callback, and the list handed to onSuccess is exactly what
     * libraryImpl emits.
     */
    fun getAllMarkets(
        callback: RequestCallback<List<MarketItem>>
    ) {
        subscriptions.add(
            libraryImpl.getAllMarkets().subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Unlike getLabelsTimestamp, only a locale is sent, with no market id.
     */
    fun getMarketsTimestamp(locale: String, callback: RequestCallback<Timestamp>) {
        subscriptions.add(
            libraryImpl.getMarketsTimestamp(locale).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * One of two getRefreshTokenByCode overloads. This one takes a MarketItem and leaves the
     * address to libraryImpl, while the overload further down takes an explicit url.
     */
    fun getRefreshTokenByCode(
        marketItem: MarketItem,
        userAuthBody: Map<String, String>,
        callback: RequestCallback<RefreshToken>
    ) {
        subscriptions.add(
            libraryImpl.getRefreshTokenByCode(marketItem, userAuthBody).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Forwards the market, the existing refresh token and the body. The new RefreshToken reaches
     * onSuccess, and this class keeps no reference to either token.
     */
    fun getRefreshTokenByMarket(
        market: MarketItem,
        refreshToken: RefreshToken,
        requestBody: Map<String, String>,
        callback: RequestCallback<RefreshToken>
    ) {
        subscriptions.add(
            libraryImpl.getRefreshTokenByMarket(market, refreshToken, requestBody).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * A variant keyed by an explicit url and a CredentialsModel instead of a market.
     */
    fun getRefreshTokenByUser(
        url: String,
        user: CredentialsModel,
        userAuthBody: Map<String, String>,
        callback: RequestCallback<RefreshToken>
    ) {
        subscriptions.add(
            libraryImpl.getRefreshTokenByUser(url, user, userAuthBody).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Counterpart of getRefreshTokenByMarket that takes an explicit url in place of a MarketItem.
     */
    fun getRefreshTokenByUrl(
        url: String,
        refreshToken: RefreshToken,
        requestBody: Map<String, String>,
        callback: RequestCallback<RefreshToken>
    ) {
        subscriptions.add(
            libraryImpl.getRefreshTokenByUrl(url, refreshToken, requestBody).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Country-and-cookies overload. The MarketItem overload below forwards to libraryImpl's
     * market-based version instead.
     */
    fun getActualBasketQuantity(
        country: String,
        cookies: String,
        callback: RequestCallback<BasketQuantity>
    ) {
        subscriptions.add(
            libraryImpl.getActualBasketQuantity(country, cookies).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Overload for callers that have already built the url, the headers and the body map.
     */
    fun orisalesLoginRequest(
        url: String,
        oriHeaders: Map<String, String>,
        userOriMap: Map<String, String>,
        callback: RequestCallback<LoginOrisalesResponseModel>
    ) {
        subscriptions.add(
            libraryImpl.orisalesLoginRequest(url, oriHeaders, userOriMap).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Overload that passes country, username and password to libraryImpl. The password is only
     * forwarded and is never stored in this class.
     */
    fun orisalesLoginRequest(
        country: String,
        username: String,
        password: String,
        callback: RequestCallback<LoginOrisalesResponseModel>
    ) {
        subscriptions.add(
            libraryImpl.orisalesLoginRequest(country, username, password).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * There are three getAccessToken overloads: this one with a url and body, one with no
     * arguments and one with a MarketItem. Each reaches the libraryImpl method with the same
     * signature.
     */
    fun getAccessToken(
        url: String, requestBody: Map<String, String>,
        callback: RequestCallback<AccessToken>
    ) {
        subscriptions.add(
            libraryImpl.getAccessToken(url, requestBody).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    fun getAccessToken(
        callback: RequestCallback<AccessToken>
    ) {
        subscriptions.add(
            libraryImpl.getAccessToken().subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    fun getActualBasketQuantity(
        market: MarketItem,
        cookies: String,
        callback : RequestCallback<BasketQuantity>
    ) {
        subscriptions.add(
            libraryImpl.getActualBasketQuantity(market, cookies).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * The MutableMap of headers is passed to libraryImpl as the same object, not a copy, so
     * changes made there are visible to the caller. The other overload takes a country and a
     * session value instead.
     */
    fun getOrisalesLoginCookies(
        server: String,
        oriHeaders: MutableMap<String, String>,
        callback : RequestCallback<List<String>?>
    ) {
        subscriptions.add(
            libraryImpl.getOrisalesLoginCookies(server, oriHeaders).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    fun getOrisalesLoginCookies(
        country: String,
        jSession: String,
        callback : RequestCallback<List<String>?>
    ) {
        subscriptions.add(
            libraryImpl.getOrisalesLoginCookies(country, jSession).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Url-based getRefreshTokenByCode overload, paired with the MarketItem one above.
     */
    fun getRefreshTokenByCode(
        url: String,
        userAuthBody: Map<String, String>,
        callback : RequestCallback<RefreshToken>
    ) {
        subscriptions.add(
            libraryImpl.getRefreshTokenByCode(url, userAuthBody).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Disposes the Disposable of every request made since the last clear(), whether still running
     * or already finished. In RxJava a disposed subscription delivers no further onSuccess or
     * onError calls. The instance stays usable afterwards, and new calls add to the now empty
     * list.
     */
    fun clear() {
        // dispose all operations from execution
        for (disposable in subscriptions) {
            // Disposing a request that has already completed has no effect, so finished entries
            // need no separate handling.
            disposable.dispose()
        }

        //remove objects from list
        subscriptions.clear()
    }

    /**
     * The Boolean is passed straight through, and this class takes no action on it.
     */
    fun checkIdentityConfigUrlChanged(marketItem : MarketItem, callback : RequestCallback<Boolean>) {
        subscriptions.add(
            libraryImpl.checkIdentityConfigUrlChanged(marketItem).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    fun getForgotPassword(
        server: String,
        uatHeaders: Map<String, String>,
        callback : RequestCallback<Boolean?>
    ) {
        subscriptions.add(
            libraryImpl.getForgotPassword(server, uatHeaders).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    fun getAppSuiteData(marketItem : MarketItem, callback : RequestCallback<AppSuiteModel>) {
        subscriptions.add(
            libraryImpl.getAppSuiteData(marketItem).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    fun getAvailableVersions(app : String, callback : RequestCallback<VersionsModel>) {
        subscriptions.add(
            libraryImpl.getAvailableVersions(app).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Same shape as getForgotPassword, but with a single authorization header string instead of a
     * header map.
     */
    fun getForgotPasswordEC(
        server: String,
        authHeader: String,
        callback : RequestCallback<Boolean?>
    ) {
        subscriptions.add(
            libraryImpl.getForgotPasswordEC(server, authHeader).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    fun getIdentityLoginStatus(
        url: String,
        authHeader: String,
        callback : RequestCallback<IdentityLoginStatus?>
    ) {
        subscriptions.add(
            libraryImpl.getIdentityLoginStatus(url, authHeader).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * A Completable has no result, so the callback gets null on success, as in the other
     * Completable calls below.
     */
    fun persistBasket(country: String, cookies: String, callback : RequestCallback<Void?>) {
        subscriptions.add(
            libraryImpl.persistBasket(country, cookies).subscribe({
                callback.onSuccess(null)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * On success the Boolean? callback always receives null rather than a Boolean value. Callers
     * learn the outcome only from whether onSuccess or onError is called.
     */
    fun resetPassword(
        server : String,
        authHeader : String,
        userName : String,
        resetPasswordTo: ResetPasswordTo,
        callback : RequestCallback<Boolean?>
    ) {
        subscriptions.add(
            libraryImpl.resetPassword(server, authHeader, userName, resetPasswordTo).subscribe({
                callback.onSuccess(null)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Counterpart of the country-based persistBasket, taking a MarketItem in place of the country.
     */
    fun persistBasket(
        marketItem: MarketItem,
        cookies: String,
        callback : RequestCallback<Void?>
    ) {
        subscriptions.add(
            libraryImpl.persistBasket(marketItem, cookies).subscribe({
                callback.onSuccess(null)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * The MarketItem overload of getAccessToken, the third of the three.
     */
    fun getAccessToken(
        marketItem: MarketItem,
        callback: RequestCallback<AccessToken>
    ) {
        subscriptions.add(
            libraryImpl.getAccessToken(marketItem).subscribe({ response ->
                callback.onSuccess(response)
            }, { error ->
                callback.onError(error)
            })
        )
    }

    /**
     * Receives the outcome of each request made through this class. Neither method is called for a
     * request that clear() disposed before it finished.
     */
    interface RequestCallback<T> {
        /**
         * T matches the callback type of each method. For the persistBasket methods it is Void?
         * and the value is always null.
         */
        fun onSuccess(result: T)
        /**
         * Gets the Throwable the stream emits, unchanged, since this class adds no wrapping or
         * retrying.
         */
        fun onError(throwable: Throwable)
    }
}
