/*
 * Stand-in for the notification centre and the global API's push installations, which cannot be
 * reached from here. Routes of StandInServer; registrations are kept in State.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.UUID;

final class NotificationRoutes {

    private NotificationRoutes() {
    }

    static void register(StandInServer server) {
        // RequestsManager.registerPushNotifications -> RegisterPushNotificationsRequest:
        // POST <centre>api/v1/Notifications/RegisterTemplate, header X-NotificationCentre-ApiKey, body DataForAzurePushModel.
        server.route("POST", "api/v1/Notifications/RegisterTemplate", NotificationRoutes::registerTemplate);
        // RequestsManager.unregisterPushNotifications -> UnregisterPushNotificationsRequest:
        // POST <centre>api/v1/Notifications/UnregisterTemplates, body AzureUnregisterModel {Locale, UserId, ApplicationKey}.
        server.route("POST", "api/v1/Notifications/UnregisterTemplates", NotificationRoutes::unregisterTemplates);
        // RequestsManager.registerGlobalNotifications -> GlobalApiNotificationsRegisterRequest:
        // POST <global>customers/<id>/pushNotifications/installations, body {PnsHandle, Platform, PlatformUserId, Expiration}.
        server.route("POST", "customers/*/pushNotifications/installations", NotificationRoutes::installation);
    }

    /** Adds or replaces the registration of this app, user and device; answers its id as a JSON string. */
    private static void registerTemplate(Call call) throws IOException {
        JsonObject body = apiKeyAndBody(call);
        if (body == null) {
            return;
        }
        if (!body.has("ApplicationKey") || !body.has("DeviceToken")) {
            call.error(400, "ApplicationKey and DeviceToken are required");
            return;
        }
        call.state().pushRegistrations.removeIf(old -> same(old, body, "ApplicationKey")
                && same(old, body, "UserId") && same(old, body, "DeviceToken"));
        if (!body.has("RegistrationId")) {
            body.addProperty("RegistrationId", UUID.randomUUID().toString());
        }
        call.state().pushRegistrations.add(body);
        call.json(200, body.get("RegistrationId").getAsString());
    }

    /** Removes the user's registrations of this app; answers how many, as a JSON string. */
    private static void unregisterTemplates(Call call) throws IOException {
        JsonObject body = apiKeyAndBody(call);
        if (body == null) {
            return;
        }
        int before = call.state().pushRegistrations.size();
        call.state().pushRegistrations.removeIf(old -> same(old, body, "ApplicationKey") && same(old, body, "UserId"));
        call.json(200, String.valueOf(before - call.state().pushRegistrations.size()));
    }

    /** Records the device for the customer (user token required); 204 like the Completable expects. */
    private static void installation(Call call) throws IOException {
        JsonObject claims = call.requireBearer();
        if (claims == null) {
            return;
        }
        JsonObject body = call.jsonBody();
        if (body == null || !body.has("PnsHandle") || !body.has("Platform")) {
            call.error(400, "PnsHandle and Platform are required");
            return;
        }
        String globalCustomerId = call.segmentFromEnd(3);
        body.addProperty("GlobalCustomerId", globalCustomerId);
        body.addProperty("Tenant", call.header("x-tenant-context"));
        body.addProperty("Locale", call.header("Accept-Language"));
        call.state().installations.removeIf(old -> same(old, body, "GlobalCustomerId") && same(old, body, "PnsHandle"));
        call.state().installations.add(body);
        call.empty(204);
    }

    /** The JSON body if the notification-centre key is right, else answers 401 / 400 and gives null. */
    private static JsonObject apiKeyAndBody(Call call) throws IOException {
        String key = call.header("X-NotificationCentre-ApiKey");
        if (key == null || !key.equals(call.state().notificationCentreApiKey)) {
            call.error(401, "Missing or wrong API key");
            return null;
        }
        JsonObject body = call.jsonBody();
        if (body == null) {
            call.error(400, "Body must be a JSON object");
        }
        return body;
    }

    private static boolean same(JsonObject a, JsonObject b, String key) {
        return String.valueOf(a.get(key)).equals(String.valueOf(b.get(key)));
    }
}
