/*
 * Stores one skin analysis result as a Realm object, with a unique id, a link by id to a
 * recommendation, a main concern name and score, an age group, four overall concern scores and six
 * area scores. Callers either fill the overall scores one at a time or pass a keyed map to
 * setMainConcerns, which routes each known key to its field. The object carries no logic beyond
 * that mapping, so each value is kept exactly as given.
 */
package com.tallavia.skinexpert.data.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

public class Result extends RealmObject {

    /**
     * Realm enforces that this id is unique among stored Result objects, so each analysis needs
     * its own id.
     */
    @PrimaryKey
    private String id;
    // Reference id to a recommendation
    @Index
    private String recommendationId;
    /**
     * Unlike the score fields below, the main concern value is a boxed Float, so it can be null
     * when no main concern was recorded, while the primitive scores default to 0.
     */
    private String mainConcern;
    private Float mainConcernValue;
    /**
     * Realm needs a public no-argument constructor to build managed instances, so it must stay
     * even if other constructors are added.
     */
    public Result() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecommendationId() {
        return recommendationId;
    }

    public void setRecommendationId(String recommendationId) {
        this.recommendationId = recommendationId;
    }

    /**
     * Overall wrinkle score; with darkSpots, firmness and dullness it is one of the four fields
     * setMainConcerns can fill.
     */
    private float wrinkles;

    public String getMainConcern() {
        return mainConcern;
    }

    public void setMainConcern(String mainConcern) {
        this.mainConcern = mainConcern;
    }

    public Float getMainConcernValue() {
        return mainConcernValue;
    }

    public void setMainConcernValue(Float mainConcernValue) {
        this.mainConcernValue = mainConcernValue;
    }

    private float darkSpots;
    private float firmness;
    private float dullness;
    private String ageGroup;

    /**
     * Per-area scores kept apart from the overall scores; setMainConcerns never touches them, so
     * they are set only through their own setters.
     */
    private float wrinkleEyes;
    private float wrinkleMouth;
    private float wrinkleForehead;
    private float darkspotCheek;

    private float firmnessJawline;
    private float radianceDullness;

    public float getWrinkles() {
        return wrinkles;
    }

    public void setWrinkles(float wrinkles) {
        this.wrinkles = wrinkles;
    }

    public float getDarkSpots() {
        return darkSpots;
    }

    public void setDarkSpots(float darkSpots) {
        this.darkSpots = darkSpots;
    }

    public float getFirmness() {
        return firmness;
    }

    public void setFirmness(float firmness) {
        this.firmness = firmness;
    }

    public float getDullness() {
        return dullness;
    }

    public void setDullness(float dullness) {
        this.dullness = dullness;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public float getWrinkleEyes() {
        return wrinkleEyes;
    }

    public void setWrinkleEyes(float wrinkleEyes) {
        this.wrinkleEyes = wrinkleEyes;
    }

    public float getWrinkleMouth() {
        return wrinkleMouth;
    }

    public void setWrinkleMouth(float wrinkleMouth) {
        this.wrinkleMouth = wrinkleMouth;
    }

    public float getWrinkleForehead() {
        return wrinkleForehead;
    }

    public void setWrinkleForehead(float wrinkleForehead) {
        this.wrinkleForehead = wrinkleForehead;
    }

    public float getDarkspotCheek() {
        return darkspotCheek;
    }

    public void setDarkspotCheek(float darkspotCheek) {
        this.darkspotCheek = darkspotCheek;
    }

    public float getFirmnessJawline() {
        return firmnessJawline;
    }

    public void setFirmnessJawline(float firmnessJawline) {
        this.firmnessJawline = firmnessJawline;
    }

    public float getRadianceDullness() {
        return radianceDullness;
    }

    public void setRadianceDullness(float radianceDullness) {
        this.radianceDullness = radianceDullness;
    }

    /**
     * Walks every entry and writes its value into the matching overall score; unknown keys fall
     * through the switch and are ignored, and fields whose key is absent keep their old value.
     * Example: {"spots": 0.4, "age": 0.2} sets darkSpots to 0.4 and leaves the rest alone. A null
     * key makes the String switch throw a NullPointerException, and a null value throws the same
     * when unboxed to float. mainConcern and mainConcernValue are not set here. On a managed
     * object this must run inside a Realm write transaction.
     */
    public void setMainConcerns(HashMap<String, Float> concerns) {
        for (Map.Entry<String, Float> mentry : concerns.entrySet()) {
            String key = mentry.getKey();
            Float value = mentry.getValue();

            switch (key) {
                // The map key "spots" feeds the darkSpots field, so keys and field names do not
                // match one to one.
                case "spots":
                    this.setDarkSpots(value);
                    break;
                case "firmness":
                    this.setFirmness(value);
                    break;
                case "wrinkles":
                    this.setWrinkles(value);
                    break;
                case "dullness":
                    this.setDullness(value);
                    break;
            }
        }
    }
}
