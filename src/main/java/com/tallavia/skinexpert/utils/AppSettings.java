/*
 * Persists app state as key-value pairs in one private SharedPreferences file: plain strings,
 * flags, timestamps, an inverted product-id map, and Gson JSON for the credential, token and
 * market objects. Each method opens the file through the supplied Context, so every call reads or
 * writes the same store. Writes made with commit finish synchronously, while those made with apply
 * return at once and reach disk in the background; a getter in the same process sees either
 * immediately. Saving a non-empty token with repeat set also rebuilds the network client through
 * MainApplication.
 */
package com.tallavia.skinexpert.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.source.util.LoadProductsIdCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSettings {

    /**
     * Name of the only preferences file used here. The key constants below, the caller keys given
     * to setViewShown and the product values written by saveProductsId all share its key space.
     */
    public static String APP_PREFERENCES = "app_preferences";
    /**
     * These keys are public and not final, so reassigning one redirects every later read and write
     * that uses it. Data under the old name is then no longer reached.
     */
    public static String MARKET = "market";
    public static String LOCALE = "locale";
    public static String APP_CLIENT_LIST_FILTER = "client_list_filter";
    public static String TIMESTAMP_CONFIGURATION = "timestamp_configuration";
    public static String TIMESTAMP_CONSULTANT = "timestamp_consultant";
    public static String TIMESTAMP_LOCALIZATION = "timestamp_localization";
    public static String TIMESTAMP_RECOMMENDED_PRODUCT = "timestamp_recommended_product";
    /**
     * APP_TOKEN holds the plain token string, while ACCESS_TOKEN and REFRESH_TOKEN hold Gson JSON
     * of token objects.
     */
    public static String APP_TOKEN = "app_token";
    public static String CREDENTIAL_MODEL = "credential_model";
    public static String ACCESS_TOKEN = "access_token";
    public static String REFRESH_TOKEN = "refresh_token";
    /**
     * Holds the Gson JSON of the chosen MarketItem, separate from MARKET, which holds a plain
     * string.
     */
    public static final String SELECTED_MARKET = "selected_market";
    public static String APP_NUMBER_OF_CONSULTATION = "number_of_consultation";
    private static final String REGISTRATION_ID = "registration_id";
    private static final String LANGUAGE = "language";
    private static final String CONSULTANT_ID = "consultant_id";
    private static final String SERVER_URL = "server_url";
    /**
     * The skin app's API, on the same host as its market configuration.
     */
    private static final String DEFAULT_SERVER_URL = "https://api.skincare.example/v1/";


    public static void setViewShown(String key, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putBoolean(key, true);
        editor.commit();
    }

    /**
     * Reads a flag that setViewShown only ever sets to true; a key that was never set gives false.
     */
    public static boolean getViewShown(String key, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return devicePreferences.getBoolean(key, false);
    }


    /**
     * The token must not be null, because equals is called on it. The commit is synchronous, so
     * the new value is already stored when initRetrofit runs. An empty token, or repeat set to
     * false, only stores the value.
     */
    public static void saveToken(String token, Context ctx, boolean repeat) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putString(APP_TOKEN, token);
        editor.commit();

        if (!token.equals("") && repeat) {
            MainApplication.getInstance().initRetrofit();
        }
        return;
    }

    public static String getToken(Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Returns the empty string when nothing was saved, which is the value saveToken treats as
        // no token.
        return devicePreferences.getString(APP_TOKEN, "");
    }

    public static void saveMarket(String market, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putString(MARKET, market);
        editor.commit();
    }

    public static String getMarket(Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return devicePreferences.getString(MARKET, "");
    }

    public static void saveLocale(String locale, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putString(LOCALE, locale);
        editor.commit();
    }

    public static String getLocale(Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return devicePreferences.getString(LOCALE, "");
    }

    public static void setClientListFilter(String filter, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putString(APP_CLIENT_LIST_FILTER, filter);
        editor.commit();
    }

    public static String getClientListFilter(Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Unlike the other string getters, an unset filter reads as last_added rather than the
        // empty string.
        return devicePreferences.getString(APP_CLIENT_LIST_FILTER, "last_added");
    }

    /**
     * The Long is unboxed for putLong, so a null value throws a NullPointerException; the other
     * timestamp savers behave the same way.
     */
    public static void saveConfigurationTimestamp(Long value, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putLong(TIMESTAMP_CONFIGURATION, value);
        editor.commit();
    }

    public static Long getConfigurationTimestamp(Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // A timestamp that was never saved reads as 0, and so do the other three timestamp
        // getters.
        return devicePreferences.getLong(TIMESTAMP_CONFIGURATION, 0);
    }

    public static void saveConsultantTimestamp(Long value, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putLong(TIMESTAMP_CONSULTANT, value);
        editor.commit();
    }

    public static Long getConsultantTimestamp(Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return devicePreferences.getLong(TIMESTAMP_CONSULTANT, 0);
    }

    public static void saveLocalizationTimestamp(Long value, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putLong(TIMESTAMP_LOCALIZATION, value);
        editor.commit();
    }

    public static Long getLocalizationTimestamp(Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return devicePreferences.getLong(TIMESTAMP_LOCALIZATION, 0);
    }

    public static void saveRecommendedProductTimestamp(Long value, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putLong(TIMESTAMP_RECOMMENDED_PRODUCT, value);
        editor.commit();
    }

    public static Long getRecommendedProductTimestamp(Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return devicePreferences.getLong(TIMESTAMP_RECOMMENDED_PRODUCT, 0);
    }

    /**
     * Each string value becomes a preference key, with its JSON key as the stored value, so
     * getProductId can look up an id by that value.
     */
    public static void saveProductsId(JSONObject productsId, Context ctx, final LoadProductsIdCallback callback) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();

        String value;
        // Only top-level names are visited, and getString turns a non-string value into its text
        // form.
        Iterator<String> keys = productsId.keys();

        // Stored inverted: the value becomes the preference key.
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                value = productsId.getString(key);
                Log.v("storeProductsId!", "key : " + key + " value : " + value.replaceAll("\\\\n", " "));
                // The pattern matches a literal backslash followed by n, not a newline: a value
                // Day\nCream, where \n is those two characters, is stored under the key Day Cream.
                // When two entries share a value, the one written last remains.
                editor.putString(value.replaceAll("\\\\n", " "), key);
            } catch (JSONException e) {
                // A failed entry reports onError and the loop continues. After the commit,
                // onSuccess is still called, so one call can deliver onError followed by
                // onSuccess.
                callback.onError();
            }
        }

        // commit writes synchronously, so the ids are on disk before onSuccess runs.
        editor.commit();
        callback.onSuccess();

    }

    /**
     * Looks up the value that saveProductsId used as a key; the second argument is the default.
     * For example, getProductId("Day Cream", "", ctx) gives the stored id, or the empty string if
     * none was stored.
     */
    public static String getProductId(String key, String value, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return devicePreferences.getString(key, value);
    }

    /**
     * Serialises with Gson and stores with apply, so the call returns before the disk write ends;
     * saveAccessToken, saveRefreshToken and saveSelectedMarket follow the same pattern.
     */
    public static void saveCredentialsModel(CredentialsModel credentialsModel, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = devicePreferences.edit();

        Gson gson = new Gson();
        String json = gson.toJson(credentialsModel);
        prefsEditor.putString(CREDENTIAL_MODEL, json);
        prefsEditor.apply();
    }

    /**
     * With nothing saved, the empty default is parsed, and Gson returns null for empty input, so
     * callers must expect null. Stored text that is not valid JSON for the type makes Gson throw.
     * The same holds for getAccessToken, getRefreshToken and getSelectedMarket.
     */
    public static CredentialsModel getCredentialModel(Context context) {
        SharedPreferences devicePreferences =
                context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = devicePreferences.getString(CREDENTIAL_MODEL, "");

        CredentialsModel credentialsModel = gson.fromJson(json, CredentialsModel.class);

        return credentialsModel;
    }

    public static void saveAccessToken(AccessToken accessToken, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = devicePreferences.edit();

        Gson accessGson = new Gson();
        String json = accessGson.toJson(accessToken);
        prefsEditor.putString(ACCESS_TOKEN, json);
        prefsEditor.apply();
    }

    /**
     * Stored under its own key, apart from the access token, so either can be replaced alone.
     */
    public static void saveRefreshToken(RefreshToken refreshToken, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = devicePreferences.edit();

        Gson accessGson = new Gson();
        String json = accessGson.toJson(refreshToken);
        prefsEditor.putString(REFRESH_TOKEN, json);
        prefsEditor.apply();
    }

    public static AccessToken getAccessToken(Context context) {
        SharedPreferences devicePreferences =
                context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);


        Gson gson = new Gson();
        String json = devicePreferences.getString(ACCESS_TOKEN, "");

        return gson.fromJson(json, AccessToken.class);
    }

    public static RefreshToken getRefreshToken(Context context) {
        SharedPreferences devicePreferences =
                context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);


        Gson gson = new Gson();
        String json = devicePreferences.getString(REFRESH_TOKEN, "");

        return gson.fromJson(json, RefreshToken.class);
    }

    public static void saveSelectedMarket(MarketItem marketItem, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();

        Gson gson = new Gson();
        String selectedMarket = gson.toJson(marketItem);

        editor.putString(SELECTED_MARKET, selectedMarket);
        editor.apply();
    }

    public static MarketItem getSelectedMarket(Context context) {
        SharedPreferences devicePreferences =
                context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);


        Gson gson = new Gson();
        String json = devicePreferences.getString(SELECTED_MARKET, "");

        return gson.fromJson(json, MarketItem.class);
    }

    public static String getRegistrationId(Context context) {
        SharedPreferences devicePreferences =
                context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return devicePreferences.getString(REGISTRATION_ID, "");
    }

    /**
     * Stored with commit, so the id is on disk when the call returns.
     */
    public static void saveRegistrationId(String registrationId, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putString(REGISTRATION_ID, registrationId);
        editor.commit();
    }

    public static void saveConsultantId(String consultant_id, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putString(CONSULTANT_ID, consultant_id);
        editor.commit();
    }

    /**
     * Returns null, not the empty string, when nothing was saved; getLanguage behaves the same
     * way.
     */
    public static String getConsultantId(Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return devicePreferences.getString(CONSULTANT_ID, null);
    }

    public static void saveLanguage(String language, Context ctx) {

        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putString(LANGUAGE, language);
        editor.commit();

    }

    public static String getLanguage(Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        return devicePreferences.getString(LANGUAGE, null);
    }

    /**
     * The base address of the skin app's API. It is read when the network stack is built, so a
     * new address takes effect from the next MainApplication.initRetrofit.
     */
    public static String getServerUrl(Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // The default is returned but not stored, so only hasServerUrl can tell a saved address
        // from the default.
        return devicePreferences.getString(SERVER_URL, DEFAULT_SERVER_URL);
    }

    /**
     * Whether a server address was set; without one the code's own hosts stay.
     */
    public static boolean hasServerUrl(Context ctx) {
        // This is true even when the saved address equals DEFAULT_SERVER_URL.
        return ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).contains(SERVER_URL);
    }

    /**
     * A null serverUrl removes the key, since SharedPreferences treats putString with null as
     * remove. hasServerUrl then reports false, and getServerUrl falls back to DEFAULT_SERVER_URL.
     */
    public static void saveServerUrl(String serverUrl, Context ctx) {
        SharedPreferences devicePreferences =
                ctx.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = devicePreferences.edit();
        editor.putString(SERVER_URL, serverUrl);
        editor.commit();
    }

}
