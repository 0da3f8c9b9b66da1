/*
 * Chooses a concrete login strategy from the configured login method and gives every strategy
 * shared state plus a market login status query. getLoginManager picks the subclass, and the
 * caller then calls login, which stores the activity, web view, subscription wrapper, credentials,
 * listener and session manager in public fields. getMarketLoginStatus reads those fields, so it
 * must run only after login has set sessionManager, user and activity; otherwise dereferencing a
 * null field throws NullPointerException.
 */
package com.tallavia.initialscreens.util.login;

import android.app.Activity;

import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.LoginMethod;
import com.tallavia.initialscreens.libs.oriflamebackend.api.RequestHelper;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityLoginStatus;
import com.tallavia.initialscreens.manager.SessionManager;
import com.tallavia.initialscreens.util.rx.BaseSubscriptionWrapper;
import com.tallavia.initialscreens.view.CustomAgentWebView;

import io.reactivex.Single;

import unnamed.SalesLoginManager;

public abstract class LoginManager {

    public Activity activity;
    public CustomAgentWebView webView;
    public CredentialsModel user;
    public SessionManager sessionManager;
    public OnLoginListener onLoginListener;
    public BaseSubscriptionWrapper subscriptionWrapper;

    /**
     * Throws IllegalStateException in three cases: a null method, BACKEND_LOGIN without a user
     * token request body in setup, or an enum value with no case. isEcommerce only matters for
     * WEB_LOGIN.
     */
    public static LoginManager getLoginManager(boolean isEcommerce, LoginMethod loginMethod) {
        if (loginMethod == null) {
            throw new IllegalStateException("No LoginMethod found. Please specify LoginMethod in setup.");
        }

        switch (loginMethod) {
            case WEB_LOGIN: {
                if (isEcommerce) {
                    return new EcommerceManager();
                } else {
                    return new SalesLoginManager();
                }
            }
            case BACKEND_LOGIN: {
                // The body comes from the global InitialScreens instance, so setup must supply it
                // before this factory runs.
                AccessTokenRequestBody userBody = InitialScreens.get().getUserAccessTokenBody();
                if (userBody == null) {
                    throw new IllegalStateException("No user AccessTokenRequestBody found. Please specify it in setup.");
                }
                return new OAuth2BackendManager(userBody);
            }
            default:
                throw new IllegalStateException("No LoginManager found for configured LoginMethod");
        }
    }

    /**
     * Only records its arguments for later use by getMarketLoginStatus and subclasses. Nothing is
     * checked, so null arguments are stored as given.
     */
    public void login(Activity activity, CustomAgentWebView webView, BaseSubscriptionWrapper subscriptionWrapper,
                      CredentialsModel user, OnLoginListener onLoginListener, SessionManager sessionManager) {
        this.activity = activity;
        this.webView = webView;
        this.subscriptionWrapper = subscriptionWrapper;
        this.user = user;
        this.onLoginListener = onLoginListener;
        this.sessionManager = sessionManager;
    }

    /**
     * Returns a Single that queries the identity login status for the stored user's tenant,
     * authorised by the session's market access token. A failed check is returned as an error
     * Single rather than thrown, so subscribers receive it in their error callback.
     */
    public Single<IdentityLoginStatus> getMarketLoginStatus() {
        AccessToken marketAccessToken = sessionManager.getAccessToken();

        // A missing or expired token short-circuits before any header or URL is built.
        if (marketAccessToken == null || !marketAccessToken.isValid()) {
            return Single.error(new IllegalStateException("Cannot get valid access token from session manager"));
        }

        String marketAuthHeader = RequestHelper.INSTANCE.getAuthHeader(marketAccessToken);
        if (marketAuthHeader == null) {
            return Single.error(new IllegalStateException("AccessToken is invalid"));
        }

        // The library is reached through the activity given to login, while the URL interactor
        // comes from the argument-less InitialScreens.get().
        return InitialScreens
                .get(activity)
                .getBackendLibrary()
                .getIdentityLoginStatus(InitialScreens.get().getUrlInteractor().getIdentityLoginStatusUrl(user.tenant), marketAuthHeader);
    }
}
