package com.tallavia.initialscreens.libs.translations;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Locale.toString gives e.g. "en_US", so this returns "en-US".
     */
    public static String toDash(Locale locale) {
        return toDash(locale.toString());
    }

    public static String toDash(String lang) {
        return lang.replace('_','-');
    }

    /**
     * Replaces dashes with underscores.
     */

    public static String fromDash(String lang) {
        return lang.replace('-','_');
    }

    /**
     * Lower-case country, e.g. "us" for en_US. The result is empty when the locale has no country.
     */
    public static String getCountryCode(Locale locale){
        return locale.getCountry().toLowerCase();
    }

    public static String getCountryCode(String lang){
        return getCountryCode(fromString(lang));
    }

    /**
     * Returns a Locale object from a String.
     * The string has to have the form of language_country or language_country_variant.
     * @param languageString a locale in String form
     * @return A locale actual locale object
     */
    public static Locale fromString(String languageString) {

        // Splits on a dash if one is present, otherwise on an underscore. Limit -1 keeps trailing
        // empty parts, so "en_" gives ["en", ""].
        String[] parts  = languageString.split(languageString.contains("-") ? "-" : "_",   -1   );
        // A third part starting with "#" is a script marker, as in "sr_RS_#Latn", and is dropped.
        // Only the three-part form upper-cases the country, and any parts after the third are
        // ignored.
        if      (parts.length == 1) return new Locale(parts[0]);
        else if (parts.length == 2 || (parts.length == 3 && parts[2].startsWith("#")) ) return new Locale(parts[0], parts[1]);
        else                        return new Locale(parts[0], parts[1].toUpperCase(), parts[2]);
    }
}
