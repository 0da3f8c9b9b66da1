/*
 * Turns a JSON response into an AllLabels. deserialize walks each object under Items and hands it
 * to parseLabels, which adds one LabelItem per primitive entry in its Values. parseLabels also
 * keeps the newest parsable LastUpdated in the shared field, which is reset at the start of each
 * call and copied into the result at the end.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.tallavia.initialscreens.libs.oriflamebackend.api.gson.DateParser;
import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.AllLabels;
import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.LabelItem;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

public class LabelsDeserializer implements JsonDeserializer<AllLabels> {

    /**
     * Newest LastUpdated seen across the groups of the current or most recent response.
     */
    public Date lastUpdated;

    /**
     * Expects the group to hold a Values object and a LastUpdated string. Nested objects, arrays
     * and JSON nulls in Values are skipped because they are not primitives.
     */
    public final void parseLabels(JsonObject group, AllLabels allLabels) {
        JsonObject values = group.getAsJsonObject("Values");
        String lastUpdatedString = group.getAsJsonPrimitive("LastUpdated").getAsString();
        Date parsedDate = DateParser.parseTimeWithMilliseconds(lastUpdatedString);
        if (parsedDate == null) {
            parsedDate = DateParser.parseTimeWithoutMilliseconds(lastUpdatedString);
        }
        // Keeps the maximum: groups stamped 10:00 and then 11:00 leave 11:00. An unparsable date
        // never lowers or clears the stored value.
        if (parsedDate != null && (lastUpdated == null || parsedDate.after(lastUpdated))){
            lastUpdated = parsedDate;
        }
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                allLabels.addLabel(new LabelItem(entry.getKey(), entry.getValue().getAsString()));
            }
        }
    }

    /**
     * Synchronized because every call resets and updates the single lastUpdated field; without it,
     * parallel calls would mix their dates.
     */
    @Override
    public synchronized AllLabels deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        lastUpdated = null;
        AllLabels allLabels = new AllLabels();
        JsonObject obj = json.getAsJsonObject();
        // Without Items, the result is empty and its date is never set.
        if (!obj.has("Items")) return allLabels;
        obj = obj.getAsJsonObject("Items");
        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            if (entry.getValue().isJsonObject()) {
                parseLabels(entry.getValue().getAsJsonObject(), allLabels);
            }
        }
        allLabels.setLastUpdated(lastUpdated);
        return allLabels;
    }

}
