/*
 * Stand-in for the market site's account, customer and login-status API and the eShop login and
 * forgot-password pages, which cannot be reached from here. Routes of StandInServer.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

final class AccountRoutes {

    private static final long TEMPORARY_PASSWORD_LIFETIME_MILLIS = 24 * 3600 * 1000L;
    private static final String PASSWORD_ALPHABET = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(StandInServer server) {
        // LoginManager.getMarketLoginStatus -> IdentityLoginStatusRequest: GET <base>api/v1/system/loginInfo/loginStatus.
        server.route("GET", "api/v1/system/loginInfo/loginStatus", AccountRoutes::loginStatus);
        // RequestsManager.getAccountInfoByUser -> AccountInfoRequest: GET <base>api/v1/accounts/account?loginString=.
        server.route("GET", "api/v1/accounts/account", AccountRoutes::accountInfo);
        // ForgotViewModel.sendEcommercePasswordReset -> ForgotPasswordECRequest:
        // POST <base>api/v1/accounts/account/SendTemporaryPassword?loginString=&channels[]=Email&channels[]=Sms.
        server.route("POST", "api/v1/accounts/account/SendTemporaryPassword", AccountRoutes::sendTemporaryPassword);
        // SetPasswordViewModel.resetPassword -> ResetPasswordRequest: PUT <base>api/v1/accounts/account/resetPassword?loginString=,
        // body ResetPasswordTo {TemporaryPassword, NewPassword}.
        server.route("PUT", "api/v1/accounts/account/resetPassword", AccountRoutes::resetPassword);
        // OAuth2BackendManager / EcommerceManager -> GetCustomerProfileRequest: GET <base>api/v1/customers/customer/<id>/profile.
        server.route("GET", "api/v1/customers/customer/*/profile", AccountRoutes::profile);
        // ForgotViewModel.requestPasswordReset (eShop markets) -> ForgotPasswordRequest:
        // GET <eshop>eshop/api/consultant/forgotpassword/<username>.
        server.route("GET", "eshop/api/consultant/forgotpassword/*", AccountRoutes::eShopForgotPassword);
        // SalesLoginManager -> LoginOrisalesRequest: POST <base>system/admin/BrowserApp/Login, form Username, Password.
        server.route("POST", "system/admin/BrowserApp/Login", AccountRoutes::eShopLogin);
        // SalesLoginManager -> LoginOrisalesCookiesRequest: GET <eshop>iframe/sso.aspx?...&JSESSIONID=<id>.
        server.route("GET", "iframe/sso.aspx", AccountRoutes::eShopSso);
    }

    /** IdentityLoginStatus {Closed, ClosedReason}; Closed makes the library throw LoginClosedError. */
    private static void loginStatus(Call call) throws IOException {
        JsonObject claims = call.requireBearer();
        if (claims == null) {
            return;
        }
        State.Market market = call.market();
        if (market == null && claims.has("tenant")) {
            market = call.state().market(claims.get("tenant").getAsString());
        }
        if (market == null) {
            call.error(404, "Unknown market");
            return;
        }
        call.json(200, Call.obj("Closed", market.loginClosed, "ClosedReason", market.loginClosedReason));
    }

    /**
     * AccountInfoResponse {CustomerId, ConsultantNumber, LoginStatus}; 404 for an unknown login
     * (UserNotFoundException). LoginStatus Allowed / Blocked (not activated) / Terminated.
     */
    private static void accountInfo(Call call) throws IOException {
        if (call.requireBearer() == null) {
            return;
        }
        State.User user = findUser(call, call.query("loginString"));
        if (user == null) {
            call.error(404, "Account not found");
            return;
        }
        String loginStatus = State.TERMINATED.equals(user.status) ? "Terminated"
                : State.NOT_ACTIVATED.equals(user.status) ? "Blocked" : "Allowed";
        call.json(200, Call.obj(
                "CustomerId", number(user.customerId),
                "ConsultantNumber", number(user.consultantNumber),
                "LoginStatus", loginStatus));
    }

    /** Makes a temporary password and "sends" it on each channel (State.outbox); the client only looks at the status. */
    private static void sendTemporaryPassword(Call call) throws IOException {
        if (call.requireBearer() == null) {
            return;
        }
        State.User user = findUser(call, call.query("loginString"));
        if (user == null) {
            call.error(404, "Account not found");
            return;
        }
        if (State.TERMINATED.equals(user.status)) {
            call.error(403, "Account is terminated");
            return;
        }
        List<String> channels = call.queryAll("channels[]");
        String password = newTemporaryPassword(user);
        for (String channel : channels.isEmpty() ? List.of("Email") : channels) {
            call.state().outbox.add(new State.Message(user.market, user.login(), channel,
                    "Your temporary password: " + password));
        }
        call.json(200, true);
    }

    /** Sets NewPassword if TemporaryPassword is the one last sent and still valid; 204, else 400 / 404. */
    private static void resetPassword(Call call) throws IOException {
        if (call.requireBearer() == null) {
            return;
        }
        State.User user = findUser(call, call.query("loginString"));
        if (user == null) {
            call.error(404, "Account not found");
            return;
        }
        JsonObject body = call.jsonBody();
        String temporary = body != null && body.has("TemporaryPassword") ? body.get("TemporaryPassword").getAsString() : null;
        String newPassword = body != null && body.has("NewPassword") ? body.get("NewPassword").getAsString() : null;
        if (user.temporaryPassword == null || System.currentTimeMillis() > user.temporaryPasswordExpiresAt
                || !user.temporaryPassword.equals(temporary)) {
            call.error(400, "The temporary password is not valid");
            return;
        }
        if (newPassword == null || newPassword.isEmpty() || newPassword.equals(temporary)) {
            call.error(400, "The new password is not valid");
            return;
        }
        user.password = newPassword;
        user.temporaryPassword = null;
        call.empty(204);
    }

    /** Profile of the customer the user token belongs to; another customer's id gives 403, an unknown one 404. */
    private static void profile(Call call) throws IOException {
        JsonObject claims = call.requireBearer();
        if (claims == null) {
            return;
        }
        String customerId = call.segmentFromEnd(2);
        if (!claims.has("customer_id") || !claims.get("customer_id").getAsString().equals(customerId)) {
            call.error(403, "Access to this customer is denied");
            return;
        }
        State.User user = call.state().userByCustomerId(customerId);
        if (user == null) {
            call.error(404, "Customer not found");
            return;
        }
        State.Market market = call.state().market(user.market);
        boolean consultant = user.consultantNumber != null;
        String displayName = ((user.firstName == null ? "" : user.firstName) + " "
                + (user.lastName == null ? "" : user.lastName)).trim();
        call.json(200, Call.obj(
                "ConsultantNumber", number(user.consultantNumber),
                "CustomerId", number(user.customerId),
                "CustomerType", Call.obj(
                        "CustomerCategory", consultant ? "Consultant" : "EndCustomer",
                        "CustomerTypeId", consultant ? 1 : 2,
                        "Description", consultant ? "Consultant" : "End customer",
                        "IsVipCustomer", false),
                "FirstName", user.firstName,
                "LastName", user.lastName,
                "Gender", user.gender,
                "DisplayName", displayName.isEmpty() ? null : displayName,
                "PreferredLanguage", market == null ? null : market.locale));
    }

    /** eShop markets: mails a temporary password; the client only needs a JSON body (ForgotPasswordResponse). */
    private static void eShopForgotPassword(Call call) throws IOException {
        State.User user = findUser(call, call.segmentFromEnd(1));
        if (user == null || State.TERMINATED.equals(user.status)) {
            call.json(404, Call.obj("Success", false, "Message", "Consultant not found"));
            return;
        }
        String password = newTemporaryPassword(user);
        // Nothing is actually mailed: the message is only added to State.outbox.
        call.state().outbox.add(new State.Message(user.market, user.login(), "Email",
                "Your temporary password: " + password));
        call.json(200, Call.obj("Success", true));
    }

    /** LoginOrisalesResponseModel plus a JSESSIONID cookie; bad credentials still answer 200 with the failure flags. */
    private static void eShopLogin(Call call) throws IOException {
        Map<String, String> form = call.form();
        State.User user = findUser(call, form.get("Username"));
        boolean passwordOk = user != null && user.password != null && user.password.equals(form.get("Password"));
        if (!passwordOk || !State.ACTIVE.equals(user.status)) {
            call.json(200, Call.obj(
                    "LoginSuccess", false,
                    "LoginFailed", true,
                    "LoginFailedByBadCredentials", !passwordOk));
            return;
        }
        String session = call.tokens().openSession(user);
        call.addHeader("Set-Cookie", "JSESSIONID=" + session + "; Path=/; HttpOnly");
        call.json(200, Call.obj(
                "LoginSuccess", true,
                "LoginFailed", false,
                "LoginFailedByBadCredentials", false,
                "JSESSIONID", session,
                "ConsultantNumber", user.consultantNumber));
    }

    /** Gives the eShop cookies for a session from eShopLogin; 401 (WrongLoginCredentialsError) otherwise. */
    private static void eShopSso(Call call) throws IOException {
        State.User user = call.tokens().session(call.query("JSESSIONID"));
        if (user == null) {
            call.text(401, "text/html; charset=utf-8", "<html><body>Unknown session</body></html>");
            return;
        }
        call.addHeader("Set-Cookie", user.market + "_eshop_session=" + call.query("JSESSIONID") + "; Path=/; HttpOnly");
        call.addHeader("Set-Cookie", user.market + "_website#lang=" + marketLocale(call, user) + "; Path=/");
        call.text(200, "text/html; charset=utf-8", "<html><body>ok</body></html>");
    }

    private static String marketLocale(Call call, State.User user) {
        State.Market market = call.state().market(user.market);
        return market == null ? "" : market.locale;
    }

    /** The user with this login in the request's market, or in any market if the request names none. */
    private static State.User findUser(Call call, String login) {
        return call.state().user(call.market(), login);
    }

    private static String newTemporaryPassword(State.User user) {
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append(PASSWORD_ALPHABET.charAt(RANDOM.nextInt(PASSWORD_ALPHABET.length())));
        }
        user.temporaryPassword = password.toString();
        user.temporaryPasswordExpiresAt = System.currentTimeMillis() + TEMPORARY_PASSWORD_LIFETIME_MILLIS;
        return user.temporaryPassword;
    }

    private static Long number(String digits) {
        try {
            return digits == null ? null : Long.valueOf(digits);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
