/*
 * Stand-in for the skin app's own backend (com/tallavia/skinexpert RetrofitService: master data,
 * timestamps, KPI, consultations, clients, events, products and sets), which cannot be reached
 * from here. Routes of StandInServer, answered from State.skinExpert for the consultant whose
 * access token (password grant of IdentityRoutes) the request carries; a missing, bad or expired
 * token gets 401, which the app answers by refreshing and retrying. Consultation pictures
 * (image_url) are read without a token.
 *
 * The paths are RetrofitService's, relative to AppSettings.getServerUrl; as routes match the end
 * of the path, any base such as baseUrl() + "v1/" reaches them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

/**
 * Serves the consultant-facing skin-care API from the SkinData kept in the call's state: register
 * binds each method and path suffix to a handler, and every handler except the picture route first
 * resolves the consultant through the bearer token, returning at once when that lookup has already
 * answered 401, 403 or 404. Handlers that change clients, consultations or events all move the
 * consultant's timestamp forward through SkinData.touch, so a later masterdata request with that
 * timestamp includes the consultant section again. Answers are built by SkinData's clientJson,
 * eventJson, consultationJson and setJson. Missing or bad fields are answered with 400 before
 * anything is stored.
 */
final class SkinExpertRoutes {

    private SkinExpertRoutes() {
    }

    static void register(StandInServer server) {
        // getMasterData / getMasterDataWithTimestamp(timestamp).
        server.route("GET", "masterdata", SkinExpertRoutes::masterData);
        server.route("GET", "timestamp", SkinExpertRoutes::timestamp);
        server.route("GET", "consultant/kpi", call -> {
            SkinData.Consultant consultant = consultant(call);
            if (consultant != null) {
                call.json(200, data(call).kpi(consultant));
            }
        });
        // createConsultation(ConsultationRequestBody) / reDoConsultation(ReDoConsultationBody) -> Client.
        server.route("POST", "consultations", call -> consultation(call, false));
        server.route("POST", "consultations/redo", call -> consultation(call, true));
        // updateClient(ClientRequestBody) -> Client; deleteClient -> {timestamp}.
        server.route("PUT", "clients/*", SkinExpertRoutes::updateClient);
        server.route("DELETE", "clients/*", SkinExpertRoutes::deleteClient);
        // addEvent / updateEvent(EventRequestBody) -> Event; deleteEvent -> {timestamp}.
        server.route("POST", "clients/*/events", SkinExpertRoutes::addEvent);
        server.route("PUT", "clients/*/events/*", SkinExpertRoutes::updateEvent);
        server.route("DELETE", "clients/*/events/*", SkinExpertRoutes::deleteEvent);
        // updateWellness / updateRecommendationSet: form field show_skin_care_set_with_wellness or recommended_set.
        server.route("PATCH", "clients/*/consultations/*", SkinExpertRoutes::patchConsultation);
        server.route("GET", "products/*", SkinExpertRoutes::product);
        server.route("GET", "sets/*", SkinExpertRoutes::set);
        server.route("GET", "sets", SkinExpertRoutes::sets);
        // image_url of a consultation whose body carried client_image.
        server.route("GET", "media/consultations/*", SkinExpertRoutes::image);
    }

    /**
     * All four sections; with ?timestamp=T only those whose timestamp is T or later. The app asks
     * with the server's own new time of the section that changed, so that section is always in.
     * The consultant section always lists all clients (the app replaces its clients with them).
     */
    private static void masterData(Call call) throws IOException {
        SkinData.Consultant consultant = consultant(call);
        if (consultant == null) {
            return;
        }
        long since = Long.MIN_VALUE;
        if (call.query("timestamp") != null) {
            try {
                since = Long.parseLong(call.query("timestamp"));
            } catch (NumberFormatException e) {
                call.error(400, "timestamp must be a number");
                return;
            }
        }
        SkinData data = data(call);
        State.User user = user(call);
        JsonObject answer = new JsonObject();
        SkinData.Configuration configuration = data.configuration(user.market);
        if (configuration.timestamp >= since) {
            answer.add("configuration", Call.GSON.toJsonTree(configuration));
        }
        SkinData.Localization localization = data.localization(consultant.language);
        if (localization.timestamp >= since) {
            answer.add("localizations", Call.GSON.toJsonTree(localization));
        }
        if (data.recommendedProductsTimestamp >= since) {
            answer.add("recommended_products_map", Call.obj(
                    "timestamp", data.recommendedProductsTimestamp,
                    "products", data.productsMap()));
        }
        if (consultant.timestamp >= since) {
            JsonObject block = data.kpi(consultant);
            block.addProperty("consultant_id", consultant.consultantId());
            block.addProperty("language", consultant.language);
            block.addProperty("created", consultant.created);
            block.addProperty("timestamp", consultant.timestamp);
            JsonArray clients = new JsonArray();
            for (SkinData.Client client : consultant.clients) {
                clients.add(SkinData.clientJson(client, call.selfUrl()));
            }
            block.add("clients", clients);
            answer.add("consultant", block);
        }
        call.json(200, answer);
    }

    /** TimestampResponse: each section's time and the newest of them. */
    private static void timestamp(Call call) throws IOException {
        SkinData.Consultant consultant = consultant(call);
        if (consultant == null) {
            return;
        }
        SkinData data = data(call);
        long configuration = data.configuration(user(call).market).timestamp;
        long localizations = data.localization(consultant.language).timestamp;
        long products = data.recommendedProductsTimestamp;
        long newest = Math.max(Math.max(configuration, localizations), Math.max(products, consultant.timestamp));
        call.json(200, Call.obj(
                "configuration", Call.obj("timestamp", configuration),
                "consultant", Call.obj("timestamp", consultant.timestamp),
                "localizations", Call.obj("timestamp", localizations),
                "recommended_products_map", Call.obj("timestamp", products),
                "timestamp", newest));
    }

    /**
     * A new client with the body's first consultation, or (redo) one more consultation for the
     * client_id in the body, whose name and contact it also takes. recommended_set must name a set.
     */
    private static void consultation(Call call, boolean redo) throws IOException {
        SkinData.Consultant consultant = consultant(call);
        if (consultant == null) {
            return;
        }
        JsonObject body = call.jsonBody();
        if (body == null) {
            call.error(400, "Body must be a JSON object");
            return;
        }
        JsonObject person = body.has("client") && body.get("client").isJsonObject()
                ? body.getAsJsonObject("client") : new JsonObject();
        SkinData data = data(call);
        SkinData.Client client = null;
        if (redo) {
            client = consultant.client(integer(body, "client_id"));
            if (client == null) {
                call.error(404, "No client " + string(body, "client_id"));
                return;
            }
        } else if (blank(string(person, "first_name"))) {
            call.error(400, "client.first_name is required");
            return;
        }
        String setId = string(body, "recommended_set");
        SkinData.ProductSet set = data.set(setId);
        if (set == null) {
            call.error(400, "Unknown recommended_set " + setId);
            return;
        }
        SkinData.Consultation consultation = new SkinData.Consultation();
        consultation.recommended_set = set.recommendationId;
        consultation.skin_type = string(body, "skin_type");
        consultation.ethnicity = string(body, "ethnicity");
        consultation.client_age = integer(body, "client_age");
        consultation.skin_age = integer(body, "skin_age");
        consultation.dullness = integer(body, "dullness");
        consultation.firmness = integer(body, "firmness");
        consultation.wrinkles = integer(body, "wrinkles");
        consultation.dark_spots = integer(body, "dark_spots");
        if (body.has("show_skin_care_set_with_wellness")) {
            consultation.show_skin_care_set_with_wellness = body.get("show_skin_care_set_with_wellness").getAsBoolean();
        }
        String picture = string(body, "client_image");
        if (!blank(picture)) {
            try {
                consultation.image = Base64.getMimeDecoder().decode(picture);
            } catch (IllegalArgumentException e) {
                call.error(400, "client_image is not Base64");
                return;
            }
        }
        if (redo) {
            long timestamp = SkinData.touch(consultant);
            takeContact(client, person);
            data.addConsultation(client, consultation, timestamp);
        } else {
            client = data.addClient(consultant, string(person, "first_name"), string(person, "last_name"), consultation);
            client.mobile = string(person, "mobile");
            client.email = string(person, "email");
            client.signature = string(person, "client_signature");
        }
        if (consultation.image != null) {
            consultation.image_url = call.selfUrl() + "media/consultations/" + consultation.consultation_id + ".jpg";
        }
        call.json(200, SkinData.clientJson(client, call.selfUrl()));
    }

    private static void updateClient(Call call) throws IOException {
        SkinData.Consultant consultant = consultant(call);
        SkinData.Client client = consultant == null ? null : client(call, consultant, 1);
        if (client == null) {
            return;
        }
        JsonObject body = call.jsonBody();
        if (body == null) {
            call.error(400, "Body must be a JSON object");
            return;
        }
        if (body.has("first_name") && blank(string(body, "first_name"))) {
            call.error(400, "first_name must not be empty");
            return;
        }
        takeContact(client, body);
        client.timestamp = SkinData.touch(consultant);
        call.json(200, SkinData.clientJson(client, call.selfUrl()));
    }

    private static void deleteClient(Call call) throws IOException {
        SkinData.Consultant consultant = consultant(call);
        SkinData.Client client = consultant == null ? null : client(call, consultant, 1);
        if (client == null) {
            return;
        }
        consultant.clients.remove(client);
        call.json(200, Call.obj("timestamp", SkinData.touch(consultant)));
    }

    private static void addEvent(Call call) throws IOException {
        SkinData.Consultant consultant = consultant(call);
        SkinData.Client client = consultant == null ? null : client(call, consultant, 2);
        if (client == null) {
            return;
        }
        SkinData.Event event = new SkinData.Event();
        if (!takeEvent(call, event, true)) {
            return;
        }
        event.calendar_event_id = data(call).nextEventId();
        event.created_date = SkinData.format(new Date(), SkinData.DATE);
        event.timestamp = SkinData.touch(consultant);
        client.timestamp = event.timestamp;
        client.events.add(event);
        call.json(200, SkinData.eventJson(client, event));
    }

    private static void updateEvent(Call call) throws IOException {
        SkinData.Consultant consultant = consultant(call);
        SkinData.Client client = consultant == null ? null : client(call, consultant, 3);
        SkinData.Event event = client == null ? null : event(call, client);
        if (event == null) {
            return;
        }
        if (!takeEvent(call, event, false)) {
            return;
        }
        event.timestamp = SkinData.touch(consultant);
        client.timestamp = event.timestamp;
        call.json(200, SkinData.eventJson(client, event));
    }

    private static void deleteEvent(Call call) throws IOException {
        SkinData.Consultant consultant = consultant(call);
        SkinData.Client client = consultant == null ? null : client(call, consultant, 3);
        SkinData.Event event = client == null ? null : event(call, client);
        if (event == null) {
            return;
        }
        client.events.remove(event);
        client.timestamp = SkinData.touch(consultant);
        call.json(200, Call.obj("timestamp", client.timestamp));
    }

    /** Stores the form's show_skin_care_set_with_wellness ("true"/"false") or recommended_set; answers the consultation. */
    private static void patchConsultation(Call call) throws IOException {
        SkinData.Consultant consultant = consultant(call);
        SkinData.Client client = consultant == null ? null : client(call, consultant, 3);
        if (client == null) {
            return;
        }
        SkinData.Consultation consultation = client.consultation(id(call.segmentFromEnd(1)));
        if (consultation == null) {
            call.error(404, "No consultation " + call.segmentFromEnd(1) + " of client " + client.client_id);
            return;
        }
        Map<String, String> form = call.form();
        String wellness = form.get("show_skin_care_set_with_wellness");
        String setId = form.get("recommended_set");
        if (wellness == null && setId == null) {
            call.error(400, "show_skin_care_set_with_wellness or recommended_set is required");
            return;
        }
        if (wellness != null && !wellness.equals("true") && !wellness.equals("false")) {
            call.error(400, "show_skin_care_set_with_wellness must be true or false");
            return;
        }
        SkinData.ProductSet set = setId == null ? null : data(call).set(setId);
        if (setId != null && set == null) {
            call.error(400, "Unknown recommended_set " + setId);
            return;
        }
        if (wellness != null) {
            consultation.show_skin_care_set_with_wellness = Boolean.parseBoolean(wellness);
        }
        if (set != null) {
            consultation.recommended_set = set.recommendationId;
        }
        consultation.timestamp = SkinData.touch(consultant);
        client.timestamp = consultation.timestamp;
        call.json(200, SkinData.consultationJson(consultation, call.selfUrl()));
    }

    private static void product(Call call) throws IOException {
        if (consultant(call) == null) {
            return;
        }
        SkinData.Product product = data(call).product(id(call.segmentFromEnd(1)));
        if (product == null) {
            call.error(404, "No product " + call.segmentFromEnd(1));
            return;
        }
        call.json(200, product);
    }

    private static void set(Call call) throws IOException {
        if (consultant(call) == null) {
            return;
        }
        SkinData.ProductSet set = data(call).set(call.segmentFromEnd(1));
        if (set == null) {
            call.error(404, "No set " + call.segmentFromEnd(1));
            return;
        }
        call.json(200, data(call).setJson(set));
    }

    private static void sets(Call call) throws IOException {
        if (consultant(call) == null) {
            return;
        }
        JsonArray sets = new JsonArray();
        for (SkinData.ProductSet set : data(call).sets) {
            sets.add(data(call).setJson(set));
        }
        call.json(200, sets);
    }

    /**
     * The picture of a consultation ("<id>.jpg"). Like pictures on a media host, it is read without
     * a token (the app loads it with Glide).
     */
    private static void image(Call call) throws IOException {
        int id = id(call.segmentFromEnd(1).replaceFirst("\\.jpg$", ""));
        for (SkinData.Consultant consultant : data(call).consultants) {
            for (SkinData.Client client : consultant.clients) {
                SkinData.Consultation consultation = client.consultation(id);
                if (consultation != null && consultation.image != null) {
                    call.bytes(200, "image/jpeg", consultation.image);
                    return;
                }
            }
        }
        call.error(404, "No picture " + call.segmentFromEnd(1));
    }

    // ---- helpers ----

    private static SkinData data(Call call) {
        return call.state().skinExpert;
    }

    private static State.User user(Call call) {
        JsonObject claims = call.bearer();
        return claims == null || !claims.has("customer_id") ? null
                : call.state().userByCustomerId(claims.get("customer_id").getAsString());
    }

    /**
     * The consultant of the bearer token's customer_id. Answers 401 for a missing, bad or expired
     * token and 403 for a token of no user (client credentials), and returns null then.
     */
    private static SkinData.Consultant consultant(Call call) throws IOException {
        JsonObject claims = call.requireBearer();
        if (claims == null) {
            return null;
        }
        State.User user = user(call);
        if (user == null) {
            call.error(403, "The token names no consultant");
            return null;
        }
        return data(call).consultant(user, call.state().market(user.market));
    }

    /** The consultant's client whose id is the path segment this far from the end, or null after a 404. */
    private static SkinData.Client client(Call call, SkinData.Consultant consultant, int fromEnd) throws IOException {
        SkinData.Client client = consultant.client(id(call.segmentFromEnd(fromEnd)));
        if (client == null) {
            call.error(404, "No client " + call.segmentFromEnd(fromEnd));
        }
        return client;
    }

    private static SkinData.Event event(Call call, SkinData.Client client) throws IOException {
        SkinData.Event event = client.event(id(call.segmentFromEnd(1)));
        if (event == null) {
            call.error(404, "No event " + call.segmentFromEnd(1) + " of client " + client.client_id);
        }
        return event;
    }

    /** Copies status, description and target_date of an EventRequestBody; false after a 400. */
    private static boolean takeEvent(Call call, SkinData.Event event, boolean create) throws IOException {
        JsonObject body = call.jsonBody();
        if (body == null) {
            call.error(400, "Body must be a JSON object");
            return false;
        }
        String target = SkinData.targetDate(string(body, "target_date"));
        if (target == null && (create || body.has("target_date"))) {
            call.error(400, "target_date must be a date (yyyy/MM/dd)");
            return false;
        }
        String status = string(body, "status");
        if (status != null && !status.equals("Open") && !status.equals("Completed")) {
            call.error(400, "status must be Open or Completed");
            return false;
        }
        if (target != null) {
            event.target_date = target;
        }
        if (status != null) {
            event.status = status;
        }
        if (body.has("description")) {
            event.description = string(body, "description");
        }
        return true;
    }

    /** first_name, last_name, mobile, email where the body has them. */
    private static void takeContact(SkinData.Client client, JsonObject body) {
        if (body.has("first_name")) {
            client.first_name = string(body, "first_name");
        }
        if (body.has("last_name")) {
            client.last_name = string(body, "last_name");
        }
        if (body.has("mobile")) {
            client.mobile = string(body, "mobile");
        }
        if (body.has("email")) {
            client.email = string(body, "email");
        }
    }

    private static int id(String segment) {
        try {
            return Integer.parseInt(segment);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** A number of the body rounded to int (scores come as floats); 0 if absent. */
    private static int integer(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return 0;
        }
        try {
            return (int) Math.round(value.getAsDouble());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
