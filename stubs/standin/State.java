/*
 * Stand-in for the backend servers (identity/OAuth, market config, market site and eShop, online
 * API, app-suite settings, notifications, the skin app's API), which cannot be reached from here.
 * This is their data: loaded from the seed file (stubs/standin/seed.json) at start and kept in
 * memory. Tests may read and change the public fields; the server locks on this object while it
 * answers a request.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class State {

    /** Account states of a user; the account API reports them as Allowed, Blocked, Terminated. */
    public static final String ACTIVE = "Active";
    public static final String NOT_ACTIVATED = "NotActivated";
    public static final String TERMINATED = "Terminated";

    // ---- seeded ----

    public String marketsLastUpdated;
    public List<Market> markets = new ArrayList<>();
    /** Labels of the online API, by locale (e.g. "cs-CZ"). */
    public Map<String, LabelSet> labels = new LinkedHashMap<>();
    public List<User> users = new ArrayList<>();
    public List<Client> clients = new ArrayList<>();
    public AppSuite appSuite = new AppSuite();
    /** Value the notification centre expects in the X-NotificationCentre-ApiKey header. */
    public String notificationCentreApiKey;
    /** The skin app's own data: master data, consultants' clients, products and sets. */
    public SkinData skinExpert = new SkinData();

    // ---- filled while running ----

    /** Messages "sent" to users (temporary passwords, reset mails). */
    public List<Message> outbox = new ArrayList<>();
    /** Notification-centre template registrations (RegisterTemplate). */
    public List<JsonObject> pushRegistrations = new ArrayList<>();
    /** Global-API push installations (pushNotifications/installations). */
    public List<JsonObject> installations = new ArrayList<>();

    public static final class Market {
        /** Market id as the library derives it from the locale ("cz", "se", "uk" for en-GB). */
        public String id;
        public String code;
        public String name;
        public String locale;
        public String language;
        public String country;
        public String currency;
        public boolean ecommerce;
        public boolean disabled;
        public boolean loginClosed;
        public String loginClosedReason;
        /** The settings "Values" object of the online API, keys as the library reads them. */
        public JsonObject settings = new JsonObject();

        /** Country code of the locale, e.g. "GB" for en-GB. */
        public String countryCode() {
            int dash = locale == null ? -1 : locale.indexOf('-');
            return dash < 0 ? "" : locale.substring(dash + 1);
        }
    }

    public static final class LabelSet {
        public String lastUpdated;
        public Map<String, String> values = new LinkedHashMap<>();
    }

    public static final class User {
        public String market;
        public String consultantNumber;
        public String email;
        public String password;
        public String status = ACTIVE;
        public String customerId;
        public String firstName;
        public String lastName;
        public String gender;
        public String temporaryPassword;
        public long temporaryPasswordExpiresAt;

        /** The login the identity server puts into preferred_username after "MARKET\". */
        public String login() {
            return consultantNumber != null ? consultantNumber : email;
        }
    }

    public static final class Client {
        public String clientId;
        public String clientSecret;
        public List<String> grantTypes = new ArrayList<>();
        public List<String> scopes = new ArrayList<>();
        public List<String> redirectUris = new ArrayList<>();
    }

    public static final class AppSuite {
        /** App-suite texts by locale: lblTitleTallaviaApps, lblNoApplicationAvailable, lblOpen, lblDownload. */
        public Map<String, Map<String, String>> labels = new LinkedHashMap<>();
        public List<App> apps = new ArrayList<>();
    }

    public static final class App {
        public String key;
        public String title;
        /** Absolute URL, or a path that is answered relative to this server. */
        public String image;
        public String iosID;
        public String androidID;
        public String itunesUrl;
        /** Market ids the app is offered in; empty means all. */
        public List<String> markets = new ArrayList<>();
    }

    public static final class Message {
        public String market;
        public String login;
        public String channel;
        public String text;

        Message(String market, String login, String channel, String text) {
            this.market = market;
            this.login = login;
            this.channel = channel;
            this.text = text;
        }
    }

    static State load(Path seed) throws IOException {
        if (!Files.isRegularFile(seed)) {
            throw new IOException("Stand-in seed not found: " + seed.toAbsolutePath()
                    + " (set -D" + StandInServer.SEED_PROPERTY + "=<file>)");
        }
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            State state = new Gson().fromJson(reader, State.class);
            if (state == null) {
                throw new IOException("Stand-in seed is empty: " + seed);
            }
            state.skinExpert.prepare();
            return state;
        }
    }

    /** The market with this id or this country code (so "gb" finds the "uk" market), or null. */
    public Market market(String idOrCountry) {
        if (idOrCountry == null || idOrCountry.isEmpty()) {
            return null;
        }
        for (Market market : markets) {
            if (market.id.equalsIgnoreCase(idOrCountry)) {
                return market;
            }
        }
        for (Market market : markets) {
            if (market.countryCode().equalsIgnoreCase(idOrCountry)) {
                return market;
            }
        }
        return null;
    }

    /** The user with this consultant number or e-mail, in the market if one is given. */
    public User user(Market market, String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (User user : users) {
            if (market != null && !market.id.equalsIgnoreCase(user.market)) {
                continue;
            }
            if (login.equals(user.consultantNumber) || login.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    public User userByCustomerId(String customerId) {
        for (User user : users) {
            if (user.customerId != null && user.customerId.equals(customerId)) {
                return user;
            }
        }
        return null;
    }

    public Client client(String clientId) {
        for (Client client : clients) {
            if (client.clientId.equals(clientId)) {
                return client;
            }
        }
        return null;
    }

    /** Sets one label text and moves the locale's timestamp to now, as an edit in the CMS would. */
    public synchronized void putLabel(String locale, String key, String value) {
        LabelSet set = labels.computeIfAbsent(locale, l -> new LabelSet());
        set.values.put(key, value);
        set.lastUpdated = timestamp(new Date());
    }

    /**
     * Adds a client with one consultation to the consultant with this customer id, as if made on
     * another device, and moves the consultant's timestamp; returns the client id.
     */
    public synchronized int addSkinClient(String customerId, String firstName, String lastName, String recommendedSet) {
        SkinData.Consultant consultant = skinExpert.consultant(customerId);
        if (consultant == null) {
            User user = userByCustomerId(customerId);
            if (user == null) {
                throw new IllegalArgumentException("No user with customer id " + customerId);
            }
            consultant = skinExpert.consultant(user, market(user.market));
        }
        SkinData.Consultation consultation = new SkinData.Consultation();
        consultation.client_age = 35;
        consultation.skin_age = 38;
        consultation.wrinkles = 38;
        consultation.dark_spots = 36;
        consultation.firmness = 37;
        consultation.dullness = 40;
        consultation.ethnicity = "caucasian";
        consultation.skin_type = "normal";
        consultation.recommended_set = recommendedSet;
        return skinExpert.addClient(consultant, firstName, lastName, consultation).client_id;
    }

    /** Time in the form the online API uses for LastUpdated (ISO 8601, UTC, milliseconds). */
    static String timestamp(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
