/*
 * Models the JSON timestamp response parsed with Gson; it is a plain object, not stored in Realm.
 * Each field maps one JSON key named in its SerializedName annotation, and Expose marks it for
 * Gson builds that keep only exposed fields. Keys missing from the JSON leave the object fields
 * null and the long timestamp at 0.
 */
package com.tallavia.skinexpert.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tallavia.initialscreens.libs.oriflamebackend.model.Timestamp;

public class TimestampResponse {

    /**
     * JSON key "localizations"; read with getLocalizations and null when the response omits it.
     */
    @SerializedName("localizations")
    @Expose
    private Timestamp localizations;
    @SerializedName("recommended_products_map")
    @Expose
    private Timestamp recommendedProductsMap;
    @SerializedName("consultant")
    @Expose
    private Timestamp consultant;
    @SerializedName("configuration")
    @Expose
    private Timestamp configuration;
    /**
     * Top-level timestamp of the whole response as a primitive long, so an absent key reads as 0,
     * not null.
     */
    @SerializedName("timestamp")
    @Expose
    private long timestamp;

    public Timestamp getLocalizations() {
        return localizations;
    }

    public void setLocalizations(Timestamp localizations) {
        this.localizations = localizations;
    }

    public Timestamp getRecommendedProductsMap() {
        return recommendedProductsMap;
    }

    public void setRecommendedProductsMap(Timestamp recommendedProductsMap) {
        this.recommendedProductsMap = recommendedProductsMap;
    }

    public Timestamp getConsultant() {
        return consultant;
    }

    public void setConsultant(Timestamp consultant) {
        this.consultant = consultant;
    }

    public Timestamp getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Timestamp configuration) {
        this.configuration = configuration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
