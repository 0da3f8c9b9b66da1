package com.tallavia.initialscreens.libs.oriflamebackend.api.gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses the server's LastUpdated times, ISO 8601 such as "2024-03-01T10:15:30.123Z". A time
 * without a zone is read as UTC. Each method gives null when the text does not fit its format;
 * of a zoneless time with a longer fraction, the seconds format reads the time to the second.
 */
public class DateParser {

    public static Date parseTimeWithMilliseconds(String time) {
        return parse(time, "yyyy-MM-dd'T'HH:mm:ss.SSS");
    }

    public static Date parseTimeWithoutMilliseconds(String time) {
        return parse(time, "yyyy-MM-dd'T'HH:mm:ss");
    }

    private static Date parse(String time, String pattern) {
        if (time == null) {
            return null;
        }
        // "Z" and "+01:00" become "+0000" and "+0100", which the Z pattern letter reads.
        String text = time.trim().replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        boolean hasZone = text.matches(".*T.*[+-]\\d{4}$");
        SimpleDateFormat format = new SimpleDateFormat(hasZone ? pattern + "Z" : pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
