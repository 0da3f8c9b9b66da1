/*
 * Builds one shared Gson instance the first time it is requested and hands that same instance to
 * every later caller. The instance has custom deserializers registered for label sets, timestamps
 * and app-suite models.
 */
package cz.mitalor.oriflamebackend.api.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.mitalor.oriflamebackend.api.gson.deserializer.AppSuiteDataDeserializer;
import cz.mitalor.oriflamebackend.api.gson.deserializer.LabelsDeserializer;
import cz.mitalor.oriflamebackend.api.gson.deserializer.TimestampDeserializer;
import cz.mitalor.oriflamebackend.model.appsuite.AppSuiteModel;
import cz.mitalor.oriflamebackend.model.labels.AllLabels;

import java.security.Timestamp;

public class GsonHelper {

    private static Gson mGson = null;

    public static Gson getInstance() {
        // Creation is lazy: init runs only while mGson is still null, so every later call reuses
        // the already configured instance.
        if (mGson == null) {
            init();
        }
        return mGson;
    }

    private static void init() {
        mGson = new GsonBuilder().
                registerTypeAdapter(AllLabels.class, new LabelsDeserializer()).
                registerTypeAdapter(Timestamp.class, new TimestampDeserializer()).
                registerTypeAdapter(AppSuiteModel.class, new AppSuiteDataDeserializer()).
                create();
    }
}
