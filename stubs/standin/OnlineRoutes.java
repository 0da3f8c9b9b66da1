/*
 * Stand-in for the market configuration, the online API (markets, settings, labels, timestamps)
 * and the app-suite settings, which cannot be reached from here. Routes of StandInServer.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

final class OnlineRoutes {

    private OnlineRoutes() {
    }

    static void register(StandInServer server) {
        // RequestsManager.updateOnlineUrl -> OnlineUrlRequest: GET <online config>system/endpoints/online,
        // headers Authorization and x-tenant-context. OnlineUrl becomes the market-site base
        // (DEFAULT_BASE_URL) and, plus "/api/online/APP/", the online API base.
        server.route("GET", "system/endpoints/online", OnlineRoutes::onlineConfig);
        // RequestsManager.updateEShopUrl -> EShopUrlRequest: GET <base>api/v1/system/eShopEndpoints.
        server.route("GET", "api/v1/system/eShopEndpoints", OnlineRoutes::eShopConfig);
        // RequestsManager.getAllMarkets -> AllMarketsRequest: GET <online API>EnabledMarkets, or the
        // custom markets URL the app sets (SplashActivity: .../v1/marketconfig/enabled).
        server.route("GET", "EnabledMarkets", OnlineRoutes::markets);
        server.route("GET", "marketconfig/enabled", OnlineRoutes::markets);
        // TimestampRequest: GET <online API>TimeStamps?path=Labels|EnabledMarkets&locale=<l>.
        server.route("GET", "TimeStamps", OnlineRoutes::timestamps);
        // AllLabelsRequest: MarketData?path=Labels&locale=<l>; SettingsValuesRequest: marketdata?path=settings.
        server.route("GET", "MarketData", OnlineRoutes::marketData);
        // RequestsManager.getAppSuiteData -> AppSuiteConfigRequest: GET <base>api/online/appsuite/settings?locale=<l>.
        server.route("GET", "api/online/appsuite/settings", OnlineRoutes::appSuite);
    }

    private static void onlineConfig(Call call) throws IOException {
        if (call.requireBearer() == null) {
            return;
        }
        State.Market market = call.state().market(call.header("x-tenant-context"));
        if (market == null) {
            call.error(404, "Unknown tenant " + call.header("x-tenant-context"));
            return;
        }
        // No trailing slash: the library appends "/" and "/api/online/APP/" itself.
        call.json(200, Call.obj("OnlineUrl", call.selfUrl() + "markets/" + market.id));
    }

    /** BaseUrl ends in "iframe/", which LiveUrlInteractor.setEShopUrl cuts off; "XX" is the library's market placeholder. */
    private static void eShopConfig(Call call) throws IOException {
        State.Market market = call.market();
        String base = call.selfUrl() + "markets/" + (market == null ? "XX" : market.id) + "/";
        call.json(200, Call.obj("BaseUrl", base + "iframe/", "InternalUrl", base));
    }

    /** MarketEntity: Code, Locale, Name, Language, Country, Currency, Ecommerce. */
    private static void markets(Call call) throws IOException {
        JsonArray markets = new JsonArray();
        for (State.Market market : call.state().markets) {
            if (!market.disabled) {
                markets.add(Call.obj(
                        "Code", market.code,
                        "Locale", market.locale,
                        "Name", market.name,
                        "Language", market.language,
                        "Country", market.country,
                        "Currency", market.currency,
                        "Ecommerce", market.ecommerce));
            }
        }
        call.json(200, Call.obj("Markets", markets));
    }

    /** TimestampDeserializer reads the newest string inside the "LastUpdated" object. */
    private static void timestamps(Call call) throws IOException {
        String path = call.query("path");
        JsonObject lastUpdated = new JsonObject();
        if ("Labels".equalsIgnoreCase(path)) {
            State.LabelSet labels = labels(call);
            if (labels != null && labels.lastUpdated != null) {
                lastUpdated.addProperty("Labels", labels.lastUpdated);
            }
        } else if ("EnabledMarkets".equalsIgnoreCase(path)) {
            if (call.state().marketsLastUpdated != null) {
                lastUpdated.addProperty("EnabledMarkets", call.state().marketsLastUpdated);
            }
        } else {
            call.error(404, "No timestamps for path " + path);
            return;
        }
        call.json(200, Call.obj("LastUpdated", lastUpdated));
    }

    private static void marketData(Call call) throws IOException {
        String path = call.query("path");
        if ("Labels".equalsIgnoreCase(path)) {
            // LabelsDeserializer: Items -> <group> -> {LastUpdated, Values}. An unknown locale has no items.
            JsonObject items = new JsonObject();
            State.LabelSet labels = labels(call);
            if (labels != null) {
                items.add("Labels", Call.obj("LastUpdated", labels.lastUpdated, "Values", labels.values));
            }
            call.json(200, Call.obj("Items", items));
        } else if ("settings".equalsIgnoreCase(path)) {
            // SettingsEntity: Items -> Settings -> Values (SettingsValues keys).
            State.Market market = call.market();
            if (market == null) {
                call.error(404, "Unknown market");
                return;
            }
            call.json(200, Call.obj("Items", Call.obj("Settings", Call.obj("Values", market.settings))));
        } else {
            call.error(404, "No market data for path " + path);
        }
    }

    /**
     * AppSuiteDataDeserializer: Items -> "AppSuite/labels" {Values: LabelsData}, "AppSuite"
     * (skipped by the client), and one {Values: ApplicationData} per other key.
     */
    private static void appSuite(Call call) throws IOException {
        String locale = call.query("locale");
        State.Market market = null;
        if (locale != null && locale.contains("-")) {
            market = call.state().market(locale.substring(locale.indexOf('-') + 1));
        }
        if (market == null) {
            market = call.market();
        }
        JsonObject items = new JsonObject();
        items.add("AppSuite", Call.obj("Values", Call.obj("Locale", locale)));
        if (locale != null && call.state().appSuite.labels.containsKey(locale)) {
            items.add("AppSuite/labels", Call.obj("Values", call.state().appSuite.labels.get(locale)));
        }
        for (State.App app : call.state().appSuite.apps) {
            if (market != null && !app.markets.isEmpty() && !app.markets.contains(market.id)) {
                continue;
            }
            String image = app.image;
            if (image != null && !image.contains("://")) {
                image = call.selfUrl() + image.replaceFirst("^/+", "");
            }
            items.add(app.key, Call.obj("Values", Call.obj(
                    "title", app.title,
                    "image", image,
                    "iosID", app.iosID,
                    "androidID", app.androidID,
                    "itunesUrl", app.itunesUrl)));
        }
        call.json(200, Call.obj("Items", items));
    }

    /** Labels of the "locale" query parameter, or null. */
    private static State.LabelSet labels(Call call) {
        String locale = call.query("locale");
        for (Map.Entry<String, State.LabelSet> entry : call.state().labels.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(locale)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
