/*
 * Stand-in for the identity server (OAuth token, authorize and login-token endpoints) and its
 * endpoint discovery, which cannot be reached from here. Routes of StandInServer.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Serves the identity endpoints (token, authorize, login-token) from the clients, users and
 * markets in State, with tokens issued and redeemed through Tokens. A token request authenticates
 * the client from form fields or HTTP Basic, checks the grant type against a fixed list of four
 * and against the client's own list, then branches per grant. Requested scopes must all be among
 * the allowed ones, and a blank request gets all of them. A refresh token is issued only when the
 * scopes include offline_access. The login token from login/token reaches connect/authorize
 * through acr_values, and the code that authorize puts in the redirect fragment is later exchanged
 * by the authorization_code grant.
 */
final class IdentityRoutes {

    private IdentityRoutes() {
    }

    static void register(StandInServer server) {
        // RequestsManager.checkIdentityConfigUrlChanged / getAccessTokenByMarket / getRefreshToken(market, ...):
        // GET <eshopUrl>api/v1/system/identityServerEndpoints -> IdentityConfigModel.
        server.route("GET", "api/v1/system/identityServerEndpoints", call -> call.json(200, Call.obj(
                "IdentityUrl", identityUrl(call),
                "ApiUrl", call.selfUrl() + "identity-api")));
        // AccessTokenRequest (client_credentials), RefreshTokenRequest (password, refresh_token,
        // authorization_code): POST <identity>/connect/token, form body.
        server.route("POST", "connect/token", IdentityRoutes::token);
        // EcommerceManager.buildAuthorizeUrl: the WebView opens <identity>/connect/authorize?...
        server.route("GET", "connect/authorize", IdentityRoutes::authorize);
        // LoginTokenRequest: POST <identityApi>/login/token, JSON {LoginString, Password, Tenant}.
        server.route("POST", "login/token", IdentityRoutes::loginToken);
    }

    static String identityUrl(Call call) {
        return call.selfUrl() + "identity";
    }

    private static void token(Call call) throws IOException {
        Map<String, String> form = call.form();
        State.Client client = authenticateClient(call, form);
        if (client == null) {
            call.oauthError(401, "invalid_client", "Unknown client or wrong secret");
            return;
        }
        String grantType = form.getOrDefault("grant_type", "");
        if (!Arrays.asList("client_credentials", "password", "refresh_token", "authorization_code").contains(grantType)) {
            call.oauthError(400, "unsupported_grant_type", grantType);
            return;
        }
        if (!client.grantTypes.contains(grantType)) {
            call.oauthError(400, "unauthorized_client", "Client may not use " + grantType);
            return;
        }
        switch (grantType) {
            case "client_credentials":
                clientCredentials(call, form, client);
                break;
            case "password":
                password(call, form, client);
                break;
            case "refresh_token":
                refresh(call, form, client);
                break;
            default:
                authorizationCode(call, form, client);
                break;
        }
    }

    private static void clientCredentials(Call call, Map<String, String> form, State.Client client) throws IOException {
        List<String> scopes = scopes(form.get("scope"), client.scopes);
        if (scopes == null) {
            call.oauthError(400, "invalid_scope", form.get("scope"));
            return;
        }
        Tokens.Grant grant = new Tokens.Grant(client.clientId, scopes, null, System.currentTimeMillis());
        call.json(200, call.tokens().tokenResponse(grant, null, identityUrl(call)));
    }

    /** username is "<MARKET>\<login>" (RequestHelper.modifyUserAuthBody); login is a consultant number or e-mail. */
    private static void password(Call call, Map<String, String> form, State.Client client) throws IOException {
        List<String> scopes = scopes(form.get("scope"), client.scopes);
        if (scopes == null) {
            call.oauthError(400, "invalid_scope", form.get("scope"));
            return;
        }
        String username = form.getOrDefault("username", "");
        int slash = username.indexOf('\\');
        State.Market market = null;
        if (slash >= 0) {
            market = call.state().market(username.substring(0, slash));
            if (market == null) {
                call.oauthError(400, "invalid_grant", "invalid_username_or_password");
                return;
            }
        }
        State.User user = call.state().user(market, username.substring(slash + 1));
        if (user == null || user.password == null || !user.password.equals(form.get("password"))) {
            call.oauthError(400, "invalid_grant", "invalid_username_or_password");
            return;
        }
        if (!State.ACTIVE.equals(user.status)) {
            call.oauthError(400, "invalid_grant",
                    State.TERMINATED.equals(user.status) ? "user_terminated" : "user_not_activated");
            return;
        }
        Tokens.Grant grant = new Tokens.Grant(client.clientId, scopes, user, System.currentTimeMillis());
        call.json(200, call.tokens().tokenResponse(grant, offline(scopes), identityUrl(call)));
    }

    /** RequestsManager.getRefreshToken(url, refreshToken, body): scope "all", refresh_token=...; rotates the refresh token. */
    private static void refresh(Call call, Map<String, String> form, State.Client client) throws IOException {
        Tokens.Grant old = call.tokens().takeRefreshToken(form.get("refresh_token"));
        if (old == null || !old.clientId.equals(client.clientId)) {
            call.oauthError(400, "invalid_grant", "Unknown or expired refresh token");
            return;
        }
        if (old.user != null && !State.ACTIVE.equals(old.user.status)) {
            call.oauthError(400, "invalid_grant", "User is not active");
            return;
        }
        List<String> scopes = scopes(form.get("scope"), old.scopes);
        if (scopes == null) {
            call.oauthError(400, "invalid_scope", form.get("scope"));
            return;
        }
        // The access token gets the asked scopes; the new refresh token keeps the original ones.
        Tokens.Grant grant = new Tokens.Grant(client.clientId, scopes, old.user, old.authTime);
        call.json(200, call.tokens().tokenResponse(grant, old.scopes, identityUrl(call)));
    }

    /** EcommerceManager.exchangeCodeForToken: grant_type=authorization_code, code, redirect_uri. */
    private static void authorizationCode(Call call, Map<String, String> form, State.Client client) throws IOException {
        Tokens.Grant code = call.tokens().takeCode(form.get("code"));
        if (code == null || !code.clientId.equals(client.clientId)
                || (code.redirectUri != null && !code.redirectUri.equals(form.get("redirect_uri")))) {
            call.oauthError(400, "invalid_grant", "Unknown, used or expired code");
            return;
        }
        Tokens.Grant grant = new Tokens.Grant(client.clientId, code.scopes, code.user, code.authTime);
        call.json(200, call.tokens().tokenResponse(grant, offline(code.scopes), identityUrl(call)));
    }

    /**
     * Hybrid flow: acr_values carry "token:<login token> tenant:<market>" from login/token. Answers
     * with a redirect to redirect_uri whose fragment holds code (first: Util.parseUrlParameter
     * takes the first match), id_token and access_token.
     */
    private static void authorize(Call call) throws IOException {
        State.Client client = call.state().client(call.query("client_id"));
        String redirectUri = call.query("redirect_uri");
        if (client == null || redirectUri == null || !client.redirectUris.contains(redirectUri)) {
            call.text(400, "text/plain; charset=utf-8", "invalid_request: unknown client or redirect_uri");
            return;
        }
        if (!client.grantTypes.contains("authorization_code")) {
            call.text(400, "text/plain; charset=utf-8", "unauthorized_client");
            return;
        }
        String loginToken = null;
        String tenant = null;
        String acrValues = call.query("acr_values");
        for (String value : acrValues == null ? new String[0] : acrValues.trim().split("\\s+")) {
            if (value.startsWith("token:")) {
                loginToken = value.substring(6);
            } else if (value.startsWith("tenant:")) {
                tenant = value.substring(7);
            }
        }
        Tokens.Grant login = call.tokens().takeLoginToken(loginToken);
        State.Market market = call.state().market(tenant);
        if (login == null || (tenant != null && (market == null || !market.id.equalsIgnoreCase(login.user.market)))) {
            call.text(400, "text/plain; charset=utf-8", "login_required");
            return;
        }
        List<String> scopes = scopes(call.query("scope"), client.scopes);
        if (scopes == null) {
            call.redirect(redirectUri + "#error=invalid_scope");
            return;
        }
        Tokens.Grant grant = new Tokens.Grant(client.clientId, scopes, login.user, System.currentTimeMillis());
        grant.redirectUri = redirectUri;
        grant.nonce = call.query("nonce");
        String responseType = call.query("response_type") == null ? "code" : call.query("response_type");
        List<String> types = Arrays.asList(responseType.trim().split("\\s+"));
        String issuer = identityUrl(call);
        StringBuilder fragment = new StringBuilder();
        if (types.contains("code")) {
            append(fragment, "code", call.tokens().issueCode(grant));
        }
        if (types.contains("id_token")) {
            append(fragment, "id_token", call.tokens().idToken(grant, issuer));
        }
        if (types.contains("token")) {
            append(fragment, "access_token", call.tokens().accessToken(grant, issuer));
            append(fragment, "token_type", "Bearer");
            append(fragment, "expires_in", String.valueOf(call.tokens().accessLifetimeSeconds));
        }
        append(fragment, "scope", String.join(" ", scopes));
        if (call.query("state") != null) {
            append(fragment, "state", call.query("state"));
        }
        call.redirect(redirectUri + "#" + fragment);
    }

    /** Checks the user's credentials and gives a short-lived token for connect/authorize. */
    private static void loginToken(Call call) throws IOException {
        if (call.requireBearer() == null) {
            return;
        }
        JsonObject body = call.jsonBody();
        if (body == null) {
            call.error(400, "Body must be a JSON object");
            return;
        }
        String tenant = string(body, "Tenant");
        State.Market market = tenant != null ? call.state().market(tenant) : call.market();
        State.User user = market == null ? null : call.state().user(market, string(body, "LoginString"));
        if (user == null || user.password == null || !user.password.equals(string(body, "Password"))) {
            call.error(400, "Invalid login or password");
            return;
        }
        boolean enabled = State.ACTIVE.equals(user.status);
        call.json(200, Call.obj(
                "LoginToken", enabled ? call.tokens().issueLoginToken(user) : null,
                "UserEnabled", enabled));
    }

    /** Client from client_id/client_secret in the form, or from HTTP Basic; null if unknown or wrong. */
    private static State.Client authenticateClient(Call call, Map<String, String> form) {
        String id = form.get("client_id");
        String secret = form.get("client_secret");
        String authorization = call.header("Authorization");
        if (id == null && authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = pair.indexOf(':');
                if (colon > 0) {
                    id = pair.substring(0, colon);
                    secret = pair.substring(colon + 1);
                }
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        State.Client client = call.state().client(id);
        return client != null && client.clientSecret.equals(secret) ? client : null;
    }

    /** A refresh token comes only with offline_access; it is good for the same scopes. */
    private static List<String> offline(List<String> scopes) {
        return scopes.contains("offline_access") ? scopes : null;
    }

    /** The requested scopes if all are allowed (none requested = all allowed), else null. */
    private static List<String> scopes(String requested, List<String> allowed) {
        if (requested == null || requested.isBlank()) {
            return new ArrayList<>(allowed);
        }
        List<String> scopes = Arrays.asList(requested.trim().split("\\s+"));
        return allowed.containsAll(scopes) ? scopes : null;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : null;
    }

    private static void append(StringBuilder into, String key, String value) {
        if (into.length() > 0) {
            into.append('&');
        }
        into.append(key).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }
}
