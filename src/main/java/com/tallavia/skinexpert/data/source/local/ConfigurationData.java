/*
 * Reads and writes app settings in one private SharedPreferences file named by
 * CONFIGURATION_PREFERENCES: a background image name, two on/off flags, and any string looked up
 * by key. Each method opens the file itself from the Context it is given, so the class holds no
 * state. Getters fall back to defaults when a key is absent: "default" for the background image
 * and false for both flags.
 */
package com.tallavia.skinexpert.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigurationData {

    public static String CONFIGURATION_PREFERENCES = "configuraton_preferences";
    public static String BACKGROUND_IMAGE = "background_image";
    public static String IS_WE_CHAT_ENABLED = "is_wechat_enabled";
    public static String IS_ADJUST_ENABLED = "is_adjuct_enabled";

    /**
     * Returns defaultValue when the key is missing; a key holding a non-string value makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getConfiguration (String configuration, String defaultValue, Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences(CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPref.getString(configuration,defaultValue);
    }

    public static void setConfiguration(String configuration, Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences( CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The value goes under a key equal to the file name, so getConfiguration returns it only
        // when asked for CONFIGURATION_PREFERENCES.
        editor.putString(CONFIGURATION_PREFERENCES, configuration);
        // commit writes synchronously, unlike the apply calls elsewhere in this class, which write
        // in the background.
        editor.commit();
    }

    public static String getBackgroundImage (Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPref.getString(BACKGROUND_IMAGE, "default");
    }

    public static void setBackgroundImage (String backgroundImage, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(BACKGROUND_IMAGE, backgroundImage);
        editor.apply();
    }

    public static void resetConfigurationData (Context context) {

        SharedPreferences sharedPref =   context.getSharedPreferences(CONFIGURATION_PREFERENCES,Context.MODE_PRIVATE);
        // Clears every key in the file, so afterwards the background image reads as "default" and
        // both flags read as false.
        sharedPref.edit().clear().apply();
    }

    public static boolean isWeChatEnabled (Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(IS_WE_CHAT_ENABLED, false);
    }

    public static void setWeChatEnabled (boolean enabled, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_WE_CHAT_ENABLED, enabled);
        editor.apply();
    }

    public static boolean isAdjustEnabled (Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(IS_ADJUST_ENABLED, false);
    }

    public static void setAdjustEnabled (boolean enabled, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_ADJUST_ENABLED, enabled);
        editor.apply();
    }
}
