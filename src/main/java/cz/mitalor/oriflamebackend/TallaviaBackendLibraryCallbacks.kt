/*
 * Turns each backend request into a callback call: a public method forwards its arguments to the
 * matching method of an owned TallaviaBackendLibraryImpl, subscribes to the stream it returns, and
 * routes the emitted value to onSuccess and any error to onError of the caller's RequestCallback.
 * Every subscription handle is kept in one shared list, which is the only state besides the
 * backend itself. clear() is the one teardown step: it cancels what is still pending and empties
 * the list, after which the same instance can issue new requests.
 */
package cz.mitalor.oriflamebackend

import cz.mitalor.oriflamebackend.domain.model.sitecore.MarketItem
import cz.mitalor.oriflamebackend.domain.model.sitecore.VersionsModel
import cz.mitalor.oriflamebackend.libimplementation.TallaviaBackendLibraryImpl
import cz.mitalor.oriflamebackend.model.Timestamp
import cz.mitalor.oriflamebackend.model.account.AccountInfoResponse
import cz.mitalor.oriflamebackend.model.appsuite.AppSuiteModel
import cz.mitalor.oriflamebackend.model.forgot.ResetPasswordTo
import cz.mitalor.oriflamebackend.model.labels.AllLabels
import cz.mitalor.oriflamebackend.model.oauth.AccessToken
import cz.mitalor.oriflamebackend.model.oauth.CredentialsModel
import cz.mitalor.oriflamebackend.model.oauth.IdentityLoginStatus
import cz.mitalor.oriflamebackend.model.oauth.LoginOrisalesResponseModel
import cz.mitalor.oriflamebackend.model.oauth.LoginTokenResponseModel
import cz.mitalor.oriflamebackend.model.oauth.RefreshToken
import cz.mitalor.oriflamebackend.model.sitecore.SettingsModel
import cz.mitalor.oriflamebackend.model.system.ajax.basket.BasketQuantity

import io.reactivex.disposables.Disposable

import java.io.UnsupportedEncodingException

/**
 * Adapts the Rx streams of TallaviaBackendLibraryImpl to plain callbacks for callers that do not
 * use Rx. No scheduler is applied here, so callbacks run on whatever thread the backend stream
 * delivers on.
 */
class TallaviaBackendLibraryCallbacks(private val backendConfig: BackendConfig, private val globalConfig: GlobalApiConfig) {

    /**
     * Holds the handle of every subscription made through this instance, in call order. Every
     * request method adds to it and only clear() removes entries, so handles of requests that
     * already finished stay here too.
     */
    private val disposables = mutableListOf<Disposable>()

    /**
     * Built once from the two constructor configs, so every request of this instance goes through
     * the same backend and configuration; using a different config needs a new wrapper instance.
     */
    private val backend = TallaviaBackendLibraryImpl(backendConfig, globalConfig)

    /**
     * Callers implement this instead of consuming Rx types; T is the value type of the adapted
     * backend stream, and onError receives the Throwable the stream fails with, unchanged.
     */
    interface RequestCallback<T> {
        fun onSuccess(result: T)
        fun onError(throwable: Throwable)
    }

    /**
     * Same pattern as every request method below: subscribing here connects to the backend stream,
     * and the returned Disposable is appended to the list so clear() can cancel the request before
     * its callback fires.
     */
    fun getAllMarkets(callback: RequestCallback<List<MarketItem>>) {
        disposables += backend.getAllMarkets().subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * The Boolean from the backend is passed through as is; this wrapper gives true or false no
     * meaning of its own.
     */
    fun checkIdentityConfigUrlChanged(marketItem: MarketItem, callback: RequestCallback<Boolean>) {
        disposables += backend.checkIdentityConfigUrlChanged(marketItem).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * Three getAccessToken overloads exist, and each forwards to the backend overload with the
     * same arguments, so the argument list chosen here alone decides which backend request runs.
     */
    fun getAccessToken(callback: RequestCallback<AccessToken>) {
        disposables += backend.getAccessToken().subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getAccessToken(marketItem: MarketItem, callback: RequestCallback<AccessToken>) {
        disposables += backend.getAccessToken(marketItem).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * Kotlin has no checked exceptions, so this annotation only tells Java callers to expect
     * UnsupportedEncodingException. It reaches the caller only if the backend throws while
     * building the stream; an error inside the stream goes to onError instead.
     */
    @Throws(UnsupportedEncodingException::class)
    fun getAccountInfoByUser(user: CredentialsModel, accessToken: AccessToken, callback: RequestCallback<AccountInfoResponse>) {
        disposables += backend.getAccountInfoByUser(user, accessToken).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * This and getForgotPasswordEC differ only in how authentication is passed on: a map of
     * headers here, a single header string there.
     */
    fun getForgotPassword(server: String, uatHeaders: Map<String, String>, callback: RequestCallback<Boolean>) {
        disposables += backend.getForgotPassword(server, uatHeaders).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getForgotPasswordEC(server: String, authHeader: String, callback: RequestCallback<Boolean>) {
        disposables += backend.getForgotPasswordEC(server, authHeader).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getRefreshTokenByCode(marketItem: MarketItem, userAuthBody: Map<String, String>, callback: RequestCallback<RefreshToken>) {
        disposables += backend.getRefreshTokenByCode(marketItem, userAuthBody).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * Overload of the method above taking a URL string where that one takes a MarketItem; the body
     * map is forwarded unchanged in both.
     */
    fun getRefreshTokenByCode(url: String, userAuthBody: Map<String, String>, callback: RequestCallback<RefreshToken>) {
        disposables += backend.getRefreshTokenByCode(url, userAuthBody).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getRefreshTokenByUser(url: String, user: CredentialsModel, userAuthBody: Map<String, String>, callback: RequestCallback<RefreshToken>) {
        disposables += backend.getRefreshTokenByUser(url, user, userAuthBody).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * getRefreshTokenByUrl and getRefreshTokenByMarket both take an existing RefreshToken plus a
     * body map and differ like the code-based pair, by URL versus MarketItem.
     */
    fun getRefreshTokenByUrl(url: String, refreshToken: RefreshToken, requestBody: Map<String, String>, callback: RequestCallback<RefreshToken>) {
        disposables += backend.getRefreshTokenByUrl(url, refreshToken, requestBody).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getRefreshTokenByMarket(market: MarketItem, refreshToken: RefreshToken, requestBody: Map<String, String>, callback: RequestCallback<RefreshToken>) {
        disposables += backend.getRefreshTokenByMarket(market, refreshToken, requestBody).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getIdentityLoginStatus(url: String, authHeader: String, callback: RequestCallback<IdentityLoginStatus>) {
        disposables += backend.getIdentityLoginStatus(url, authHeader).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getLoginToken(loginTokenUrl: String, authHeader: String, fields: Map<String, String>, callback: RequestCallback<LoginTokenResponseModel>) {
        disposables += backend.getLoginToken(loginTokenUrl, authHeader, fields).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * The parameter is a star projection, so onSuccess cannot be called on it directly; the cast
     * to RequestCallback<Any?> is unchecked, and a callback whose T is non-null in Kotlin still
     * receives the null. onError needs no cast because its parameter does not depend on T.
     */
    fun resetPassword(server: String, authHeader: String, userName: String, resetPasswordTo: ResetPasswordTo, callback: RequestCallback<*>) {
        disposables += backend.resetPassword(server, authHeader, userName, resetPasswordTo).subscribe({
            // The reset call carries no result, so success is reported with null
            @Suppress("UNCHECKED_CAST")
            (callback as RequestCallback<Any?>).onSuccess(null)
        }, {
            callback.onError(it)
        })
    }

    fun getAccessToken(url: String, requestBody: Map<String, String>, callback: RequestCallback<AccessToken>) {
        disposables += backend.getAccessToken(url, requestBody).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * One overload takes a country with plain username and password, the other a URL with prebuilt
     * header and field maps; both yield the same response model.
     */
    fun orisalesLoginRequest(country: String, username: String, password: String, callback: RequestCallback<LoginOrisalesResponseModel>) {
        disposables += backend.orisalesLoginRequest(country, username, password).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun orisalesLoginRequest(url: String, oriHeaders: Map<String, String>, userOriMap: Map<String, String>, callback: RequestCallback<LoginOrisalesResponseModel>) {
        disposables += backend.orisalesLoginRequest(url, oriHeaders, userOriMap).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * The cookie list from the backend is handed over as is, without parsing or joining.
     */
    fun getOrisalesLoginCookies(country: String, jSession: String, callback: RequestCallback<List<String>>) {
        disposables += backend.getOrisalesLoginCookies(country, jSession).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getOrisalesLoginCookies(server: String, oriHeaders: Map<String, String>, callback: RequestCallback<List<String>>) {
        disposables += backend.getOrisalesLoginCookies(server, oriHeaders).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getAllLabels(locale: String, marketId: String, callback: RequestCallback<AllLabels>) {
        disposables += backend.getAllLabels(locale, marketId).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getLabelsTimestamp(locale: String, marketId: String, callback: RequestCallback<Timestamp>) {
        disposables += backend.getLabelsTimestamp(locale, marketId).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getMarketsTimestamp(locale: String, callback: RequestCallback<Timestamp>) {
        disposables += backend.getMarketsTimestamp(locale).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * Named differently from the backend method it calls: it forwards the country unchanged to
     * getMarketSettings.
     */
    fun getSettingsValues(country: String, callback: RequestCallback<SettingsModel>) {
        disposables += backend.getMarketSettings(country).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getAppSuiteData(marketItem: MarketItem, callback: RequestCallback<AppSuiteModel>) {
        disposables += backend.getAppSuiteData(marketItem).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getAvailableVersions(app: String, callback: RequestCallback<VersionsModel>) {
        disposables += backend.getAvailableVersions(app).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * Cookies go in as one string here, while getOrisalesLoginCookies returns a list, so a caller
     * chaining the two has to build the string itself.
     */
    fun getActualBasketQuantity(country: String, cookies: String, callback: RequestCallback<BasketQuantity>) {
        disposables += backend.getActualBasketQuantity(country, cookies).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    fun getActualBasketQuantity(market: MarketItem, cookies: String, callback: RequestCallback<BasketQuantity>) {
        disposables += backend.getActualBasketQuantity(market, cookies).subscribe({
            callback.onSuccess(it)
        }, {
            callback.onError(it)
        })
    }

    /**
     * The success lambda ignores any value from the backend and reports null, which is why the
     * callback is typed Void?; the caller learns only that persisting finished or failed.
     */
    fun persistBasket(country: String, cookies: String, callback: RequestCallback<Void?>) {
        disposables += backend.persistBasket(country, cookies).subscribe({
            callback.onSuccess(null)
        }, {
            callback.onError(it)
        })
    }

    fun persistBasket(marketItem: MarketItem, cookies: String, callback: RequestCallback<Void?>) {
        disposables += backend.persistBasket(marketItem, cookies).subscribe({
            callback.onSuccess(null)
        }, {
            callback.onError(it)
        })
    }

    /**
     * Disposing stops the pending streams, so their callbacks are not invoked afterwards; the list
     * is emptied only after every handle is disposed, since clearing first would drop them
     * uncancelled. The instance stays usable and later calls fill the list again.
     */
    fun clear() {
        disposables.forEach {
            it.dispose()
        }
        disposables.clear()
    }
}
