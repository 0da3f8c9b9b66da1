/*
 * Reads a JSON object whose LastUpdated member maps names to date strings, and returns a Timestamp
 * holding the newest of them as epoch milliseconds. Each string is parsed with milliseconds first,
 * and without them if that returns null.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.tallavia.initialscreens.libs.oriflamebackend.api.gson.DateParser;
import com.tallavia.initialscreens.libs.oriflamebackend.model.Timestamp;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

public class TimestampDeserializer implements JsonDeserializer<Timestamp> {

    @Override
    public Timestamp deserialize(JsonElement jsonElement,
                                 Type type,
                                 JsonDeserializationContext jsonDeserializationContext
    ) throws JsonParseException {
        Timestamp timestamp = new Timestamp();
        // Anything other than an object, or an object with no LastUpdated key, yields a Timestamp
        // whose value is never set.
        if (!jsonElement.isJsonObject()) return timestamp;
        JsonObject object = jsonElement.getAsJsonObject();
        if (!object.has("LastUpdated")) return timestamp;
        object = object.getAsJsonObject("LastUpdated");
        Date lastUpdated = null;
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String lastUpdatedString = entry.getValue().getAsString();
            Date parsedDate = DateParser.parseTimeWithMilliseconds(lastUpdatedString);
            if (parsedDate == null) {
                parsedDate = DateParser.parseTimeWithoutMilliseconds(lastUpdatedString);
            }
            // Takes the maximum over entries: dates of 10:00 and 09:00 give 10:00. Entries that
            // fail both parses are ignored.
            if (parsedDate != null && (lastUpdated == null || parsedDate.after(lastUpdated))) {
                lastUpdated = parsedDate;
            }
        }
        // If no entry parsed, the Timestamp is returned as constructed.
        if (lastUpdated != null) {
            timestamp.setTimestamp(lastUpdated.getTime());
        }
        return timestamp;
    }

}
