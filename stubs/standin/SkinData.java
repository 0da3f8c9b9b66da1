/*
 * Stand-in for the skin app's own backend (com/tallavia/skinexpert: master data, each consultant's
 * clients with their consultations and events, products and sets), which cannot be reached from
 * here. This is its data, the "skinExpert" part of the seed, kept in State. Field names are the
 * JSON names the app's models read (data/models), so clients, events, consultations and products
 * are answered as they are stored.
 *
 * Dates in the seed may be relative, so that "overdue", "coming up" and "this month" stay true:
 * "@days:N" is today plus N days, "@months:N" the 15th of the month N months from this one.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SkinData {

    /** Client "created" and consultation_date. */
    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** Event target_date and created_date as the app parses them (Utils DATEFORMAT_EVENT). */
    static final String DATE = "yyyy-MM-dd";
    /** Event target_date as the app sends it (Utils DATEFORMAT_EVENT_TARGET). */
    static final String DATE_SENT = "yyyy/MM/dd";
    /** The steps of a set's "sections", in the app's order (Section). */
    static final String[] STEPS = {"step_1_cleanse", "step_2_eyes", "step_3_boost", "step_4_moisturize", "step_tone"};

    /** Configuration section by market id. */
    public Map<String, Configuration> configurations = new LinkedHashMap<>();
    /** Localization section by language ("cs", "sv", "en"); "en" is the fallback. */
    public Map<String, Localization> localizations = new LinkedHashMap<>();
    /** Time of the recommended_products_map section, which is derived from the sets. */
    public long recommendedProductsTimestamp;
    public List<Product> products = new ArrayList<>();
    public List<ProductSet> sets = new ArrayList<>();
    public List<Consultant> consultants = new ArrayList<>();
    /** KPI goal of a consultant who has no own record in the seed. */
    public int defaultGoal;

    public static final class Configuration {
        public long timestamp;
        public String db_background_image_id;
        public boolean is_wechat_enabled;
        public boolean result_adjustable;
    }

    public static final class Localization {
        public long timestamp;
        public Map<String, String> texts = new LinkedHashMap<>();
    }

    /** The consultant's data; the user of the same customerId signs in as them. */
    public static final class Consultant {
        public String customerId;
        public String language;
        public String created;
        public long timestamp;
        public int goal;
        public List<Client> clients = new ArrayList<>();

        /** consultant_id: the customer id as a number. */
        public long consultantId() {
            return Long.parseLong(customerId);
        }

        public Client client(int clientId) {
            for (Client client : clients) {
                if (client.client_id == clientId) {
                    return client;
                }
            }
            return null;
        }
    }

    public static final class Client {
        public int client_id;
        public String created;
        public String first_name;
        public String last_name;
        public String mobile;
        public String email;
        public long timestamp;
        public List<Event> events = new ArrayList<>();
        public List<Consultation> consultations = new ArrayList<>();
        /** Base64 JPEG sent with the first consultation; not answered back. */
        public transient String signature;

        public Event event(int calendarEventId) {
            for (Event event : events) {
                if (event.calendar_event_id == calendarEventId) {
                    return event;
                }
            }
            return null;
        }

        public Consultation consultation(int consultationId) {
            for (Consultation consultation : consultations) {
                if (consultation.consultation_id == consultationId) {
                    return consultation;
                }
            }
            return null;
        }
    }

    public static final class Event {
        public int calendar_event_id;
        public String event_id;
        public int client_id;
        public String created_date;
        public String target_date;
        public long timestamp;
        /** "Open" or "Completed". */
        public String status = "Open";
        public String description;
    }

    public static final class Consultation {
        public int consultation_id;
        public String consultation_date;
        /** The four concern scores are ages in years, as the app's calculator gives them. */
        public int dark_spots;
        public int wrinkles;
        public int firmness;
        public int dullness;
        public int client_age;
        public int skin_age;
        public String ethnicity;
        public String skin_type;
        /** A set id (the recommendationId of a set), answered by GET sets/{id}. */
        public String recommended_set;
        public String page_url;
        public long timestamp;
        public String current_period;
        public String image_url;
        public boolean result_is_adjusted;
        public boolean show_skin_care_set_with_wellness = true;
        /** The client picture sent with the consultation (JPEG), served at image_url. */
        public transient byte[] image;
    }

    public static final class Product {
        public int item_code;
        public String name;
        public String brand;
        public String description;
        public String how_to_use;
        public String ingredients;
        public String price;
        public String original_price;
        public String imageUrl;
        public long timestamp;
        public int amount;
        public String unit;
    }

    /** A set; its products are named by item code and answered in full. */
    public static final class ProductSet {
        /** The set id the app asks for, e.g. "Firmness" (TallaviaProductCalculator's recommendations). */
        public String recommendationId;
        public int item_code;
        public int size;
        public String name;
        public String brand;
        public String price;
        public String original_price;
        public String imageUrl;
        public String description;
        public String how_to_use;
        public String ingredients;
        public long timestamp;
        /** Step name (STEPS) to item codes. */
        public Map<String, List<Integer>> sections = new LinkedHashMap<>();
        public Integer skin_care_set_with_wellness;
    }

    // ---- lookups ----

    /** The consultant record of this user; one is made (with no clients) on first use. */
    Consultant consultant(State.User user, State.Market market) {
        for (Consultant consultant : consultants) {
            if (consultant.customerId.equals(user.customerId)) {
                return consultant;
            }
        }
        Consultant consultant = new Consultant();
        consultant.customerId = user.customerId;
        String locale = market == null ? null : market.locale;
        consultant.language = locale == null ? "en" : locale.split("-")[0];
        consultant.created = format(new Date(), DATE_TIME);
        consultant.timestamp = System.currentTimeMillis();
        consultant.goal = defaultGoal;
        consultants.add(consultant);
        return consultant;
    }

    Consultant consultant(String customerId) {
        for (Consultant consultant : consultants) {
            if (consultant.customerId.equals(customerId)) {
                return consultant;
            }
        }
        return null;
    }

    /** The set with this id (exact, then ignoring case) or this item code, or null. */
    ProductSet set(String id) {
        if (id == null) {
            return null;
        }
        for (ProductSet set : sets) {
            if (id.equals(set.recommendationId)) {
                return set;
            }
        }
        for (ProductSet set : sets) {
            if (id.equalsIgnoreCase(set.recommendationId) || id.equals(String.valueOf(set.item_code))) {
                return set;
            }
        }
        return null;
    }

    Product product(int itemCode) {
        for (Product product : products) {
            if (product.item_code == itemCode) {
                return product;
            }
        }
        return null;
    }

    Localization localization(String language) {
        Localization localization = localizations.get(language);
        if (localization == null) {
            localization = localizations.get("en");
        }
        return localization != null ? localization : new Localization();
    }

    Configuration configuration(String market) {
        Configuration configuration = market == null ? null : configurations.get(market);
        return configuration != null ? configuration : new Configuration();
    }

    // ---- changes ----

    /** Moves the consultant's timestamp to now (always forward) and returns it. */
    static long touch(Consultant consultant) {
        consultant.timestamp = Math.max(System.currentTimeMillis(), consultant.timestamp + 1);
        return consultant.timestamp;
    }

    int nextClientId() {
        int max = 0;
        for (Consultant consultant : consultants) {
            for (Client client : consultant.clients) {
                max = Math.max(max, client.client_id);
            }
        }
        return max + 1;
    }

    int nextConsultationId() {
        int max = 0;
        for (Consultant consultant : consultants) {
            for (Client client : consultant.clients) {
                for (Consultation consultation : client.consultations) {
                    max = Math.max(max, consultation.consultation_id);
                }
            }
        }
        return max + 1;
    }

    int nextEventId() {
        int max = 0;
        for (Consultant consultant : consultants) {
            for (Client client : consultant.clients) {
                for (Event event : client.events) {
                    max = Math.max(max, event.calendar_event_id);
                }
            }
        }
        return max + 1;
    }

    /** A new client of the consultant with a first consultation; moves the consultant's timestamp. */
    Client addClient(Consultant consultant, String firstName, String lastName, Consultation first) {
        long timestamp = touch(consultant);
        Client client = new Client();
        client.client_id = nextClientId();
        client.created = format(new Date(), DATE_TIME);
        client.first_name = firstName;
        client.last_name = lastName;
        client.timestamp = timestamp;
        consultant.clients.add(client);
        addConsultation(client, first, timestamp);
        return client;
    }

    /** Dates, id and timestamp of a new consultation, which becomes the client's last. */
    void addConsultation(Client client, Consultation consultation, long timestamp) {
        Date now = new Date();
        consultation.consultation_id = nextConsultationId();
        consultation.consultation_date = format(now, DATE_TIME);
        consultation.current_period = format(now, "yyyy-MM");
        consultation.timestamp = timestamp;
        client.timestamp = timestamp;
        client.consultations.add(consultation);
    }

    // ---- answers ----

    /** {goal, last, current, total}: consultations of last month, this month and all time. */
    JsonObject kpi(Consultant consultant) {
        String thisMonth = format(new Date(), "yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        String lastMonth = format(calendar.getTime(), "yyyy-MM");
        int current = 0;
        int last = 0;
        int total = 0;
        for (Client client : consultant.clients) {
            for (Consultation consultation : client.consultations) {
                String date = consultation.consultation_date == null ? "" : consultation.consultation_date;
                if (date.startsWith(thisMonth)) {
                    current++;
                } else if (date.startsWith(lastMonth)) {
                    last++;
                }
                total++;
            }
        }
        return Call.obj("goal", consultant.goal, "last", last, "current", current, "total", total);
    }

    /** The client as the app's Client model reads it; events carry event_id "<client>_<event>". */
    static JsonObject clientJson(Client client, String selfUrl) {
        JsonObject json = Call.GSON.toJsonTree(client).getAsJsonObject();
        JsonArray events = new JsonArray();
        for (Event event : client.events) {
            events.add(eventJson(client, event));
        }
        json.add("events", events);
        JsonArray consultations = new JsonArray();
        for (Consultation consultation : client.consultations) {
            consultations.add(consultationJson(consultation, selfUrl));
        }
        json.add("consultations", consultations);
        return json;
    }

    static JsonObject eventJson(Client client, Event event) {
        event.client_id = client.client_id;
        event.event_id = client.client_id + "_" + event.calendar_event_id;
        return Call.GSON.toJsonTree(event).getAsJsonObject();
    }

    /** page_url is the result page this server names for the consultation (the app sends it on). */
    static JsonObject consultationJson(Consultation consultation, String selfUrl) {
        JsonObject json = Call.GSON.toJsonTree(consultation).getAsJsonObject();
        if (consultation.page_url == null) {
            json.addProperty("page_url", selfUrl + "results/" + consultation.consultation_id);
        }
        return json;
    }

    /** The set as the app's Set model reads it: products in full, all five steps present. */
    JsonObject setJson(ProductSet set) {
        JsonObject json = Call.GSON.toJsonTree(set).getAsJsonObject();
        JsonObject sections = new JsonObject();
        int count = 0;
        for (String step : STEPS) {
            JsonArray products = new JsonArray();
            for (Integer code : set.sections.getOrDefault(step, List.of())) {
                Product product = product(code);
                if (product != null) {
                    products.add(Call.GSON.toJsonTree(product));
                    count++;
                }
            }
            sections.add(step, products);
        }
        json.add("sections", sections);
        json.remove("skin_care_set_with_wellness");
        Product wellness = set.skin_care_set_with_wellness == null ? null : product(set.skin_care_set_with_wellness);
        if (wellness != null) {
            json.add("skin_care_set_with_wellness", Call.GSON.toJsonTree(wellness));
        }
        if (set.size == 0) {
            json.addProperty("size", count);
        }
        return json;
    }

    /** recommended_products_map.products: set id to the set's item code (the app stores it inverted). */
    JsonObject productsMap() {
        JsonObject products = new JsonObject();
        for (ProductSet set : sets) {
            products.addProperty(set.recommendationId, String.valueOf(set.item_code));
        }
        return products;
    }

    // ---- seed ----

    /** Resolves relative dates and fills the links the seed may leave out. */
    void prepare() {
        for (Consultant consultant : consultants) {
            consultant.created = resolve(consultant.created, DATE_TIME);
            for (Client client : consultant.clients) {
                client.created = resolve(client.created, DATE_TIME);
                for (Event event : client.events) {
                    event.client_id = client.client_id;
                    event.event_id = client.client_id + "_" + event.calendar_event_id;
                    event.created_date = resolve(event.created_date, DATE);
                    event.target_date = resolve(event.target_date, DATE);
                }
                for (Consultation consultation : client.consultations) {
                    consultation.consultation_date = resolve(consultation.consultation_date, DATE_TIME);
                    if (consultation.timestamp == 0) {
                        consultation.timestamp = client.timestamp;
                    }
                    if (consultation.current_period == null && consultation.consultation_date != null) {
                        consultation.current_period = consultation.consultation_date.substring(0, 7);
                    }
                }
            }
        }
    }

    /** "@days:N" / "@months:N" to a date in this pattern; anything else as it is. */
    static String resolve(String value, String pattern) {
        if (value == null || !value.startsWith("@")) {
            return value;
        }
        String[] parts = value.substring(1).split(":");
        int amount = Integer.parseInt(parts[1].replace("+", ""));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (parts[0].equals("months")) {
            calendar.set(Calendar.DAY_OF_MONTH, 15);
            calendar.add(Calendar.MONTH, amount);
        } else if (parts[0].equals("days")) {
            calendar.add(Calendar.DAY_OF_MONTH, amount);
        } else {
            throw new IllegalArgumentException("Unknown relative date " + value);
        }
        return format(calendar.getTime(), pattern);
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** A target date the app sent (yyyy/MM/dd, or yyyy-MM-dd) as yyyy-MM-dd, or null if it is not one. */
    static String targetDate(String value) {
        if (value == null) {
            return null;
        }
        for (String pattern : new String[]{DATE_SENT, DATE}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                Date date = format.parse(value.trim());
                return format(date, DATE);
            } catch (ParseException e) {
                // Try the next form.
            }
        }
        return null;
    }
}
