/*
 * Logs a user into the sales e-shop in two chained requests. The first posts the user's
 * credentials to the e-shop login API. On success, the JSESSIONID from that response is used to
 * fetch e-shop cookies through the SSO URL. Both cookie sets are stored on the user, and the flow
 * then either finishes or hands off to OAuth2BackendManager to obtain a token. Every failure,
 * whether from a request or from bad credentials, ends at onLoginListener.onError.
 */
package unnamed;

import android.app.Activity;

import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.libs.oriflamebackend.api.RequestHelper;
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.WrongLoginCredentialsError;
import com.tallavia.initialscreens.libs.oriflamebackend.model.Environment;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.Cookies;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginOrisalesResponseModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken;
import com.tallavia.initialscreens.manager.SessionManager;
import com.tallavia.initialscreens.util.Constants;
import com.tallavia.initialscreens.util.Util;
import com.tallavia.initialscreens.util.login.LoginManager;
import com.tallavia.initialscreens.util.login.OAuth2BackendManager;
import com.tallavia.initialscreens.util.login.OnLoginListener;
import com.tallavia.initialscreens.util.rx.BaseSubscriptionWrapper;
import com.tallavia.initialscreens.view.CustomAgentWebView;

import io.reactivex.Single;

import java.util.List;

public class SalesLoginManager extends LoginManager {

    /**
     * Holds the session cookies from the login response and the e-shop cookies from the SSO call;
     * it is attached to user at the end.
     */
    public Cookies cookies;

    @Override
    public void login(Activity activity, CustomAgentWebView webView, BaseSubscriptionWrapper subscriptionWrapper, CredentialsModel user, OnLoginListener onLoginListener, SessionManager sessionManager) {
        super.login(activity, webView, subscriptionWrapper, user, onLoginListener, sessionManager);
        // A new Cookies object is created for each login attempt, so the two response handlers
        // fill an empty container rather than one left over from a previous attempt.
        cookies = new Cookies();
        requestOrisalesLogin();
    }

    public final void requestOrisalesLogin() {
        // The URL is the market's e-shop base plus the login API path; the market comes from the
        // user's tenant via getMarketId.
        final String url = InitialScreens.get().getUrlInteractor().getEshopUrl(getMarketId()) + InitialScreens.get().getUrlInteractor().getEshopApiLogin();
        Environment environment = InitialScreens.get().getEnvironment();
        Single<LoginOrisalesResponseModel> call = InitialScreens.get(activity).getBackendLibrary().orisalesLoginRequest(url, RequestHelper.INSTANCE.getLoginHeaders(environment), user.oriMap());
        // A response goes to onOrisalesLoginResponse, and any request failure goes straight to the
        // listener's onError.
        subscriptionWrapper.subscribe(call, this::onOrisalesLoginResponse, onLoginListener::onError);
    }

    public final void onOrisalesLoginResponse(LoginOrisalesResponseModel responseModel) {
        // Either failure flag ends the flow with WrongLoginCredentialsError; no cookies are stored
        // and the SSO request is never sent.
        if (responseModel.isLoginFailedByBadCredentials() || responseModel.isLoginFailed()) {
            onLoginListener.onError(new WrongLoginCredentialsError());
        } else {
            cookies.setSessionCookies(Util.parseHeadersToCookie(responseModel.getCookiesList()));
            // The SSO URL is the market's e-shop API base plus the SSO path, with the JSESSIONID
            // from this same response appended.
            final String url = InitialScreens.get().getUrlInteractor().getEshopApiUrl(getMarketId()) + InitialScreens.get().getUrlInteractor().getEshopApiSso() + responseModel.getJSessionId();
            Environment environment = InitialScreens.get().getEnvironment();
            subscriptionWrapper.subscribe(InitialScreens.get(activity).getBackendLibrary().getOrisalesLoginCookies(url, RequestHelper.INSTANCE.getLoginHeaders(environment)), this::onEshopCookies, onLoginListener::onError);
        }
    }

    public final void onEshopCookies(List<String> eshopCookies) {
        cookies.setEshopCookies(Util.parseHeadersToCookie(eshopCookies));
        user.setCookies(cookies);
        // If the app is configured to return a user auth token, a separate OAuth2 login runs with
        // the configured request body; otherwise login completes with a null token.
        if (InitialScreens.get(activity).isReturnUserAuthTokenOnOrisales()) {
            OAuth2BackendManager manager = new OAuth2BackendManager(InitialScreens.get(activity).getOrisalesWebviewLoginMethodBackendAccessTokenRequestBody());
            manager.login(activity, webView, subscriptionWrapper, user, new OnLoginListener() {
                @Override
                public void onError(Throwable t) {
                    onLoginListener.onError(t);
                }

                @Override
                public void onLogin(RefreshToken token, CredentialsModel user) {
                    // Reports the token together with this manager's user, which carries the
                    // cookies, rather than the user the OAuth2 manager passes back.
                    onLoginListener.onLogin(token, SalesLoginManager.this.user);
                }
            }, sessionManager);
        } else {
            onLoginListener.onLogin(null, user);
        }
    }

    /**
     * Maps the user's tenant to a market id through Constants; both e-shop URLs depend on this
     * value.
     */
    public final String getMarketId() {
        return Constants.getMarketId(user.tenant);
    }
}
