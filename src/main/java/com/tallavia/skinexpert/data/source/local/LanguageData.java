package com.tallavia.skinexpert.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallavia.skinexpert.data.source.util.LoadLanguageCallback;
import com.tallavia.skinexpert.utils.Utils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the label strings for a country from the bundled asset languageDB/<country>.json and
 * copies them into a private SharedPreferences file, where getString later looks them up by key.
 * storeLanguage parses the JSON and hands the nested label object to saveLanguageStrings, which
 * writes every entry and reports through the LoadLanguageCallback. The chosen language code is
 * kept in the same file under APP_LANGUAGE, so resetAppLanguage removes both the labels and that
 * choice.
 */
public class LanguageData {

    public static String APP_LANGUAGE = "app_language";
    public static String LANGUAGE_PREFERENCES = "language_preferences";
    public static String APP_LANGUAGE_FALLBACK = "en";

    public static void storeLanguage(Context context,String country, LoadLanguageCallback callback) {

        String languageJson = Utils.readJSONFromAssets(context,"languageDB/" + country + ".json");

        try {

            // Labels sit under Items > Labels/Client > Values. A missing level throws
            // JSONException, which is logged and reported through onError.
            JSONObject languageObject = new JSONObject(languageJson);
            languageObject = languageObject.getJSONObject("Items");
            languageObject = languageObject.getJSONObject("Labels/Client");
            languageObject = languageObject.getJSONObject("Values");

            saveLanguageStrings(languageObject,context, callback);

        } catch (JSONException e) {

            e.printStackTrace();
            callback.onError();
        }
    }

    public static void saveLanguageStrings(JSONObject languageJSonObject, final Context context, final LoadLanguageCallback callback)  {

        SharedPreferences.Editor editor = context.getSharedPreferences(LANGUAGE_PREFERENCES, Context.MODE_PRIVATE).edit();

        Iterator iterator = languageJSonObject.keys();
        while(iterator.hasNext()) {

            String key = (String)iterator.next();

            try {

                // The pattern matches a literal backslash followed by n, so a value holding those
                // two characters, as in "Hello\nthere", is stored as "Hello there".
                editor.putString(key, languageJSonObject.getString(key).replaceAll("\\\\n", " "));
            } catch (JSONException e) {

                // A failing key only skips that key and the loop goes on; onSuccess still runs
                // after the commit, so onError may be followed by onSuccess.
                callback.onError();
            }
        }

       // commit finishes the write before onSuccess runs, so the labels can be read as soon as the
       // callback fires.
       editor.commit();

        callback.onSuccess();
    }

    public static String getString(String key, String defaultValue, Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences(LANGUAGE_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPref.getString(key, defaultValue);
    }

    public static void setAppLanguage(String country, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(LANGUAGE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(APP_LANGUAGE, country);
        editor.commit();
    }

    public static String getAppLanguage(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(LANGUAGE_PREFERENCES, Context.MODE_PRIVATE);
        // Returns "cc" when no language has been stored yet.
        return sharedPref.getString(APP_LANGUAGE, "cc");
    }

    public static void resetAppLanguage (Context context) {

        SharedPreferences sharedPref =   context.getSharedPreferences(LANGUAGE_PREFERENCES,Context.MODE_PRIVATE);
        sharedPref.edit().clear().apply();
    }

}
