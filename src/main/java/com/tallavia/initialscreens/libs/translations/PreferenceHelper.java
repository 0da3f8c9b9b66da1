/*
 * Wraps one private SharedPreferences file that holds the chosen locale, an actual locale, the
 * last labels refresh time and the Translator Config. Config is stored by Java-serializing it and
 * encoding the bytes as Base64 text, and it is read back the reverse way. Any decode or
 * serialization failure is logged and yields null. Plain values are written with apply, and the
 * config with a synchronous commit.
 */
package com.tallavia.initialscreens.libs.translations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Class that is needed to get easily saved Translator environment settings. In most locale is stored and the Config object is shared with the class.
 */

public class PreferenceHelper {

    /**
     * These are the keys inside the preferences file, and each getter and setter pair must use the
     * same constant.
     */
    private static final String PREF_LOCALE = "pref_locale";
    private static final String PREF_LOCALE_ACTUAL = "pref_locale_actual";
    private static final String PREF_CONFIG = "pref_config";
    private static final String PREF_LABELS_REFRESH_TIME = "pref_labels_refresh_time";
    public SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("com.tallavia.initialscreens.libs.translations.PREF", Context.MODE_PRIVATE);
    }

    /** Read the object from Base64 string. */
    public static Serializable stringToBase64Object(String str)
    {
        Serializable object = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and the catch
            // turns it into a logged null.
            byte[] bytes = Base64.decode(str, Base64.DEFAULT);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream( bytes ));
            // A stored object whose class can't be loaded, or isn't Serializable, also ends in a
            // null result.
            object = (Serializable) ois.readObject();
        } catch (IllegalArgumentException
                | IOException
                | ClassNotFoundException
                | ClassCastException e) {
            Log.e("PrefHelper", "stringToBase64Object", e);
        }
        return object;
    }

    /** Write the object to a Base64 string. */
    public static String objectToBase64String(Serializable object)
    {
        String serialized = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream( byteArrayOutputStream );
            objectOutputStream.writeObject( object );
            // Closing flushes the object stream's buffer, so toByteArray sees every written byte.
            objectOutputStream.close();
            serialized = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            Log.e("PrefHelper", "objectToBase64String", e);
        }
        return serialized;
    }

    public void clear() {
        // Removes every key, including the stored config, so changeLocale writes the config and
        // locale again right after calling this.
        preferences.edit().clear().apply();
    }

    public String getActualLocale() {
        return preferences.getString(PREF_LOCALE_ACTUAL, null);
    }

    public long getLabelsRefreshTime() {
        return preferences.getLong(PREF_LABELS_REFRESH_TIME, 0);
    }
    public String getLocale() {
        return preferences.getString(PREF_LOCALE, null);
    }
    public Config getTranslatorConfig() {
        // A missing key reads as an empty string, so a config that was never stored returns null
        // without decoding.
        String configEnc = preferences.getString(PREF_CONFIG, "");
        if(configEnc.isEmpty()){
            return null;
        }else{
            // The cast throws ClassCastException if the decoded object is not a Config, while a
            // decode failure passes through as null.
            return (Config) stringToBase64Object(configEnc);
        }

    }

    public void setActualLocale(String actualLocale) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_LOCALE_ACTUAL, actualLocale);
        editor.apply();
    }

    public void setLabelsRefreshTime(long time) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PREF_LABELS_REFRESH_TIME, time);
        editor.apply();
    }
    public void setLocale(String locale) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_LOCALE, locale);
        editor.apply();
    }
    public void setTranslatorConfig(Config config) {
        // commit writes synchronously, so the config is persisted before the Translator
        // constructor goes on to schedule the refresh.
        preferences.edit().putString(PREF_CONFIG, objectToBase64String(config)).commit();
    }
}
