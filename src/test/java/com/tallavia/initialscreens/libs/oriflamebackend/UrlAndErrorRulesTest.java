/*
 * Checks the rules the library's jobs rest on: how each interactor builds a URL from the market id
 * and the environment, and which library error each server refusal becomes. The URL test needs no
 * server. The refusal test starts StandInServer itself and stops it in a finally block, so a
 * failed assertion still shuts the server down.
 */
package com.tallavia.initialscreens.libs.oriflamebackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tallavia.initialscreens.libs.oriflamebackend.api.RequestHelper;
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.LoginClosedError;
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError;
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.CustomUrlInteractor;
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.LiveUrlInteractor;
import com.tallavia.initialscreens.libs.oriflamebackend.libimplementation.TallaviaBackendLibraryImpl;
import com.tallavia.initialscreens.libs.oriflamebackend.model.Environment;
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum;
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotActivatedException;
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotFoundException;
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserTerminatedException;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel;

import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The rules the jobs rest on: how URLs get the market id and the environment suffix, and which
 * library error each kind of server refusal becomes.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlAndErrorRulesTest {

    /**
     * Only the environment and the client secret vary, and the markets URL and the sixth argument
     * are null; the secret lets the refusal test have one library's token request refused.
     */
    private static BackendConfig config(Environment environment, String clientSecret) {
        return new BackendConfig(false, null, "Skincare",
                new AccessTokenRequestBody("YOUR_CLIENT_ID", clientSecret, "client_credentials", "online_api"),
                new AccessTokenRequestBody("YOUR_LOGIN_CLIENT_ID", "YOUR_LOGIN_CLIENT_SECRET", "password", "all offline_access"),
                null, environment);
    }

    private static Throwable errorOf(Single<?> single) {
        return single.ignoreElement().blockingGet();
    }

    @Test
    public void urlsCarryTheMarketIdAndTheEnvironmentSuffix() {
        LiveUrlInteractor live = new LiveUrlInteractor(config(EnvironmentEnum.LIVE, ""), null);
        LiveUrlInteractor uat = new LiveUrlInteractor(config(EnvironmentEnum.UAT, ""), null);
        LiveUrlInteractor stg = new LiveUrlInteractor(config(EnvironmentEnum.STG, ""), null);

        // LIVE adds no suffix: the market id alone leads the host.
        assertEquals("https://cz.storefront.example/api/v1/accounts/account/resetPassword", live.getResetPasswordUrl("cz"));
        // UAT adds "-uat" after the market id, and the login string is form-encoded in the query:
        // the space becomes "+" and "@" becomes "%40".
        assertEquals("https://cz-uat.storefront.example/api/v1/accounts/account?loginString=jana+n%40example.cz",
                uat.getAccountInfoUrl("cz", "jana n@example.cz"));
        // The market "gb" is sent to the host "uk".
        assertEquals("https://uk-uat.storefront.example/api/v1/system/identityServerEndpoints", uat.getIdentityConfigUrl("gb"));
        // The eShop host puts "-eshop" between the market id and the environment suffix and ends
        // with a slash, so a path can be appended.
        assertEquals("https://se-eshop-uat.storefront.example/", uat.getEshopApiUrl("se"));
        // The labels URL takes its host from the market, "Skincare" from the config and the locale
        // as a query value.
        assertEquals("https://cz-uat.brand.example/api/online/Skincare/MarketData?path=Labels&locale=cs-CZ",
                uat.getLabelsUrl("cs-CZ", "cz"));
        // The online config URL has no market id in it, and the environment shows as the path
        // segment "uat".
        assertEquals("https://we-test-api.storefront.example/uat/system/endpoints/online", uat.getOnlineConfigUrl("cz"));
        // STG turns the identity host into identity-staging.
        assertEquals("https://identity-staging.brand.example/identity/connect/token", stg.getAccessTokenUrl());

        CustomUrlInteractor custom = new CustomUrlInteractor(config(EnvironmentEnum.LIVE, ""), null);
        CustomUrlInteractor.CustomUrls urls = new CustomUrlInteractor.CustomUrls();
        urls.setBaseUrl("http://127.0.0.1:8080/markets/XX/");
        custom.setCustomUrls(urls);
        // With only a base URL set, the custom interactor swaps XX for the market id and adds the
        // environment as a path segment, "live" for LIVE.
        assertEquals("http://127.0.0.1:8080/markets/cz/live/system/endpoints/online", custom.getOnlineConfigUrl("cz"));
        // No eShop URL was set, so the eShop URL does not come from the base URL.
        assertEquals("https://cz-eshop.brand.example/", custom.getEshopApiUrl("cz"));
    }

    @Test
    public void serverRefusalsBecomeTheLibrarysErrors() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            CustomUrlInteractor.CustomUrls urls = new CustomUrlInteractor.CustomUrls();
            urls.setBaseUrl(server.baseUrl() + "markets/XX/");
            urls.setDefaultIdentityUrl(server.baseUrl() + "identity");
            // Same server, wrong client secret: this library's token request is refused.
            TallaviaBackendLibrary refused = new TallaviaBackendLibraryImpl(config(EnvironmentEnum.LIVE, "wrong"), null);
            refused.setCustomInteractorUrls(urls);
            TallaviaBackendLibrary library = new TallaviaBackendLibraryImpl(config(EnvironmentEnum.LIVE, "YOUR_CLIENT_SECRET"), null);
            library.setCustomInteractorUrls(urls);
            // The token is taken before login is closed for "uk"; the account lookups below all go
            // to "cz".
            AccessToken token = library.getAccessToken().blockingGet();
            // The server's state is changed directly, closing login for "uk" only.
            server.state().market("uk").loginClosed = true;

            // A refused client token request surfaces as ServerError.
            assertTrue(errorOf(refused.getAccessToken()) instanceof ServerError);
            // The server answers these three consultant numbers as unknown, not activated and
            // terminated, and each refusal becomes its own exception.
            assertTrue(errorOf(library.getAccountInfoByUser(new CredentialsModel("9999999", null, "cz"), token))
                    instanceof UserNotFoundException);
            assertTrue(errorOf(library.getAccountInfoByUser(new CredentialsModel("1000002", null, "cz"), token))
                    instanceof UserNotActivatedException);
            assertTrue(errorOf(library.getAccountInfoByUser(new CredentialsModel("1000003", null, "cz"), token))
                    instanceof UserTerminatedException);
            Throwable closed = errorOf(library.getIdentityLoginStatus(
                    library.getUrlInteractor().getIdentityLoginStatusUrl("uk"), RequestHelper.INSTANCE.getAuthHeader(token)));
            assertTrue(closed instanceof LoginClosedError);
            // The message text comes through from the server's answer.
            assertEquals("Login is closed for maintenance until 6 am.", closed.getMessage());
        } finally {
            server.stop();
        }
    }
}
