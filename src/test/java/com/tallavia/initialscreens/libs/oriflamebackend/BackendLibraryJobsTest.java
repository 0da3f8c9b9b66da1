/*
 * Calls TallaviaBackendLibrary's jobs against StandInServer and checks what each returns or which
 * error it raises. Each test gets a server on a free port and a LIVE library whose URLs are turned
 * to it through CustomUrls, and every call blocks on its RxJava Single. The helpers build on each
 * other: login uses the identity URL the library holds, appAuthHeader a client-credentials token,
 * market the server's market list, and errorOf turns a failing Single into its Throwable.
 */
package com.tallavia.initialscreens.libs.oriflamebackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.tallavia.initialscreens.libs.oriflamebackend.api.RequestHelper;
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError;
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.WrongLoginCredentialsError;
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem;
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.CustomUrlInteractor;
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.UrlInteractor;
import com.tallavia.initialscreens.libs.oriflamebackend.libimplementation.TallaviaBackendLibraryImpl;
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum;
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.AccountInfoResponse;
import com.tallavia.initialscreens.libs.oriflamebackend.model.customers.Gender;
import com.tallavia.initialscreens.libs.oriflamebackend.model.customers.Profile;
import com.tallavia.initialscreens.libs.oriflamebackend.model.forgot.ResetPasswordTo;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken;
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel;
import com.tallavia.initialscreens.libs.oriflamebackend.util.JwtHelper;
import com.tallavia.initialscreens.util.pref.AllTimePreferencesManager;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import standin.StandInServer;

/**
 * The backend library's jobs, called as the login library calls them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendLibraryJobsTest {

    private StandInServer server;
    private TallaviaBackendLibrary library;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl carries it, so every URL below is
        // built from baseUrl.
        server = StandInServer.start(0);
        // The path under v1/marketconfig picks the server's answer; the market-list test builds a
        // second library on "gone" to get a failure.
        library = library(server.baseUrl() + "v1/marketconfig/enabled");
    }

    @After
    public void tearDown() {
        // A new server per test keeps one test's server state, such as the outbox, out of the
        // next.
        server.stop();
    }

    /**
     * LIVE, with the app's client bodies; the markets URL and the CustomUrls point at the stand-in,
     * with the library's market placeholder XX in the base URLs.
     */
    private TallaviaBackendLibrary library(String marketsUrl) {
        BackendConfig config = new BackendConfig(false, marketsUrl, "Skincare",
                new AccessTokenRequestBody("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "client_credentials", "online_api"),
                new AccessTokenRequestBody("YOUR_LOGIN_CLIENT_ID", "YOUR_LOGIN_CLIENT_SECRET", "password", "all offline_access"),
                "SkinExpert", EnvironmentEnum.LIVE);
        TallaviaBackendLibrary backend = new TallaviaBackendLibraryImpl(config, null);
        CustomUrlInteractor.CustomUrls urls = new CustomUrlInteractor.CustomUrls();
        urls.setBaseUrl(server.baseUrl() + "markets/XX/");
        urls.setDefaultIdentityUrl(server.baseUrl() + "identity");
        urls.setEshopApiUrl(server.baseUrl() + "markets/XX/");
        // Calls made through the returned library build their URLs from these, with XX swapped for
        // the market id: markets/XX/ becomes markets/cz/ for "cz".
        backend.setCustomInteractorUrls(urls);
        return backend;
    }

    private MarketItem market(String marketId) {
        // Each call fetches the market list from the server again, and an id that is not in it
        // ends the test with an AssertionError naming it.
        for (MarketItem market : library.getAllMarkets().blockingGet()) {
            if (market.getMarketId().equals(marketId)) {
                return market;
            }
        }
        throw new AssertionError("No market " + marketId);
    }

    private String appAuthHeader() {
        // A new client-credentials token put into a header by RequestHelper; customerProfile
        // builds its header from the user token's type and value instead.
        return RequestHelper.INSTANCE.getAuthHeader(library.getAccessToken().blockingGet());
    }

    /** OAuth2BackendManager.requestAccessToken: password grant at the identity base URL. */
    private Single<RefreshToken> login(String login, String password) {
        CredentialsModel user = new CredentialsModel(login, password, "cz");
        // The token endpoint is the identity base URL plus "/connect/token", which with the
        // CustomUrls above is baseUrl + "identity/connect/token", the path clientAccessToken
        // counts.
        String url = library.getUrlInteractor().getDefaultIdentityUrl() + "/connect/token";
        return library.getRefreshTokenByUser(url, user,
                new AccessTokenRequestBody("YOUR_LOGIN_CLIENT_ID", "YOUR_LOGIN_CLIENT_SECRET", "password", "all offline_access").getMap());
    }

    private static Throwable errorOf(Single<?> single) {
        // ignoreElement gives a Completable whose blockingGet returns the error, or null when the
        // Single succeeded, so an instanceof check on a success fails rather than throws.
        return single.ignoreElement().blockingGet();
    }

    @Test
    public void clientAccessToken() {
        AccessToken token = library.getAccessToken().blockingGet();

        assertTrue(token.isValid());
        assertEquals("Bearer", token.getTokenType());
        // One getAccessToken call sends exactly one request to the token endpoint.
        assertEquals(1, server.requestCount("identity/connect/token"));
    }

    @Test
    public void enabledMarketsAndTheStoredListWhenTheServerFails() {
        Context context = ApplicationProvider.getApplicationContext();
        List<MarketItem> markets = library.getAllMarkets().blockingGet();
        // Three markets in the order the server sends them; the third is "uk" with the language
        // "en".
        assertEquals(3, markets.size());
        assertEquals("uk", markets.get(2).getMarketId());
        assertEquals("en", markets.get(2).getLanguageId());
        // InitialScreens stores the list it got, and falls back to it on a ServerError.
        AllTimePreferencesManager.INSTANCE.setEnabledMarkets(context, markets);

        // A library whose markets URL the server does not serve: its failure must surface as
        // ServerError, and the list stored before must stay as it was.
        Throwable error = errorOf(library(server.baseUrl() + "v1/marketconfig/gone").getAllMarkets());

        assertTrue(error instanceof ServerError);
        assertEquals(markets, AllTimePreferencesManager.INSTANCE.getEnabledMarkets(context));
    }

    @Test
    public void marketSettings() {
        // Settings are fetched per market, so the same flags come out differently for "cz" and
        // "uk".
        SettingsModel cz = library.getMarketSettings("cz").blockingGet();
        SettingsModel uk = library.getMarketSettings("uk").blockingGet();

        assertTrue(cz.getTermsEnabled());
        assertTrue(cz.getAnonymousAccessEnabled());
        assertFalse(cz.getForgotPasswordDisabled());
        assertTrue(cz.getBenefitBannerEnabled());
        assertFalse(uk.getAnonymousAccessEnabled());
        assertTrue(uk.getForgotPasswordDisabled());
        assertTrue(uk.getScanningEnabled());
    }

    @Test
    public void onlineEShopAndIdentityUrlsFollowTheServersAnswers() {
        MarketItem cz = market("cz");
        UrlInteractor urls = library.getUrlInteractor();
        String base = server.baseUrl();

        // The online URL, then the eShop URL, then the identity config are asked for in turn, and
        // the asserts read the URLs the interactor holds after these answers.
        String onlineUrl = library.updateOnlineUrl(cz, appAuthHeader()).blockingGet();
        String eShopUrl = library.updateEShopUrl().blockingGet();
        boolean identityChanged = library.checkIdentityConfigUrlChanged(cz).blockingGet();

        assertEquals(base + "markets/cz/", onlineUrl);
        assertEquals(base + "markets/cz/api/v1/customers/customer/1/profile", urls.getCustomerProfileUrl("cz", "1"));
        assertEquals(base + "markets/cz/", eShopUrl);
        assertEquals(base + "markets/cz/eshop/api/consultant/forgotpassword/", urls.getEshopApiUrl("cz") + urls.getEshopApiForgot());
        // The first identity check reports a change and the login token URL now points at
        // identity-api; a second check on the same market reports none.
        assertTrue(identityChanged);
        assertEquals(base + "identity-api/login/token", urls.getLoginTokenUrl());
        assertFalse(library.checkIdentityConfigUrlChanged(cz).blockingGet());
    }

    @Test
    public void userLoginTokenCarriesTheCustomerIdAndAWrongPasswordIsRejected() {
        RefreshToken token = login("1000001", "Heslo123").blockingGet();

        assertTrue(token.isValid());
        assertNotNull(token.getRefreshToken());
        // The token's JWT payload names customer 5000001, not the consultant number 1000001 used
        // to log in.
        assertEquals("5000001", JwtHelper.INSTANCE.getJwtModelFromAccessToken(token.getAccessToken()).getCustomer_id());
        // A wrong password makes the Single fail with WrongLoginCredentialsError instead of giving
        // a token.
        assertTrue(errorOf(login("1000001", "wrong")) instanceof WrongLoginCredentialsError);
    }

    @Test
    public void refreshToken() {
        RefreshToken first = login("1000001", "Heslo123").blockingGet();
        // ORRefreshTokenManager: the user body of the login, refreshed for the stored market.
        Map<String, String> body = new HashMap<>(new AccessTokenRequestBody(
                "YOUR_LOGIN_CLIENT_ID", "YOUR_LOGIN_CLIENT_SECRET", "password", "all offline_access").getMap());

        // Refreshes with the first token for the "cz" market taken from the server's list.
        RefreshToken second = library.getRefreshTokenByMarket(market("cz"), first, body).blockingGet();

        assertTrue(second.isValid());
        // The refresh hands out a new refresh token but keeps the same customer in the access
        // token.
        assertFalse(second.getRefreshToken().equals(first.getRefreshToken()));
        assertEquals("5000001", JwtHelper.INSTANCE.getJwtModelFromAccessToken(second.getAccessToken()).getCustomer_id());
    }

    @Test
    public void accountInfoByUser() {
        // Looked up by e-mail address with no password and the client token; the answer ties the
        // address to customer 5000001 and consultant 1000001.
        CredentialsModel user = new CredentialsModel("jana.novakova@example.cz", null, "cz");

        AccountInfoResponse info = library.getAccountInfoByUser(user, library.getAccessToken().blockingGet()).blockingGet();

        assertEquals(Long.valueOf(5000001), info.customerId);
        assertEquals(Long.valueOf(1000001), info.consultantId);
    }

    @Test
    public void forgotPasswordForEShopAndEcommerceMarkets() {
        UrlInteractor urls = library.getUrlInteractor();
        // ForgotViewModel.requestPasswordReset (eShop market) and sendEcommercePasswordReset.
        boolean eShop = library.getForgotPassword(urls.getEshopApiUrl("se") + urls.getEshopApiForgot() + "2000001",
                new HashMap<>()).blockingGet();
        // The ecommerce request for "cz": the send-temporary-password URL for consultant 1000001,
        // authorised with the client token.
        boolean ecommerce = library.getForgotPasswordEC(
                urls.getEcommerceAccountSendTemporaryPasswordUrl("cz", "1000001"), appAuthHeader()).blockingGet();

        assertTrue(eShop);
        assertTrue(ecommerce);
        // The outbox keeps arrival order: index 0 comes from the eShop request, the ecommerce
        // request's messages follow it, and the one at index 2 goes by Sms.
        List<State.Message> outbox = server.state().outbox;
        assertEquals("2000001", outbox.get(0).login);
        assertEquals("1000001", outbox.get(1).login);
        assertEquals("Sms", outbox.get(2).channel);
    }

    @Test
    public void resetPassword() {
        UrlInteractor urls = library.getUrlInteractor();
        String authHeader = appAuthHeader();
        library.getForgotPasswordEC(urls.getEcommerceAccountSendTemporaryPasswordUrl("cz", "1000001"), authHeader).blockingGet();
        // The greedy ".*: " removes everything up to the last ": ", which leaves the password at
        // the end of the message.
        String temporary = server.state().outbox.get(0).text.replaceAll(".*: ", "");

        // blockingAwait rethrows a failure, so a refused reset fails the test here.
        library.resetPassword(urls.getResetPasswordUrl("cz"), authHeader, "1000001",
                new ResetPasswordTo(temporary, "NoveHeslo1")).blockingAwait();

        // After the reset the new password logs in and "Heslo123" no longer does.
        assertTrue(login("1000001", "NoveHeslo1").blockingGet().isValid());
        assertTrue(errorOf(login("1000001", "Heslo123")) instanceof WrongLoginCredentialsError);
    }

    @Test
    public void customerProfile() {
        RefreshToken token = login("1000001", "Heslo123").blockingGet();
        String customerId = JwtHelper.INSTANCE.getJwtModelFromAccessToken(token.getAccessToken()).getCustomer_id();

        Profile profile = library.getCustomerProfile("cz", customerId,
                token.getTokenType() + " " + token.getAccessToken()).blockingGet();

        // The profile is read by the customer id taken from the token, 5000001, and comes back
        // with no sponsor number.
        assertEquals(Long.valueOf(5000001), profile.getCustomerId());
        assertEquals("Jana", profile.getFirstName());
        assertEquals(Gender.Woman, profile.getGender());
        assertNull(profile.getSponsorNumber());
    }
}
