/*
 * Holds one consultation record as a Realm-persisted object: four int skin measures, client and
 * skin ages, text for ethnicity, skin type and recommended set, two URLs, a date string with a
 * separate long timestamp, and two flags. Every member is a plain getter and setter pair with no
 * checks or derived values, so whatever a caller stores is read back unchanged. Because it extends
 * RealmObject, a managed instance can only be changed inside a Realm write transaction.
 */
package com.tallavia.skinexpert.data.models;

import io.realm.RealmObject;

public class Consultation extends RealmObject {
    private int consultation_id;
    /**
     * Nothing here derives consultation_date from timestamp or the other way round, so the two can
     * drift apart unless callers set both together.
     */
    private String consultation_date;
    /**
     * These four measures are unbounded ints with no range check, and an unset measure reads as 0.
     */
    private int dark_spots;
    private int wrinkles;
    private int firmness;
    private int dullness;
    private int client_age;
    private int skin_age;
    private String ethnicity;
    private String skin_type;
    private String recommended_set;
    private String page_url;
    private long timestamp;
    private String current_period;
    private String image_url;
    /**
     * The accessors for these two flags do not follow the field names: result_is_adjusted is read
     * by isAdjusted and written by setAdjust, and show_skin_care_set_with_wellness is read by
     * isWellness and written by setWellness.
     */
    private boolean result_is_adjusted;
    private boolean show_skin_care_set_with_wellness;

    public int getConsultationId() {
        return consultation_id;
    }

    public void setConsultationId(int consultation_id) {
        this.consultation_id = consultation_id;
    }

    public String getConsultationDate() {
        return consultation_date;
    }

    public void setConsultationDate(String consultation_date) {
        this.consultation_date = consultation_date;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public String getCurrentPeriod() {
        return current_period;
    }

    public void setCurrentPeriod(String current_period) {
        this.current_period = current_period;
    }

    public String getPageUrl() {
        return page_url;
    }

    public void setPageUrl(String page_url) {
        this.page_url = page_url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getRecommendedSet() {
        return recommended_set;
    }

    public void setRecommendedSet(String recommended_set) {
        this.recommended_set = recommended_set;
    }

    public int getDarkSpots() {
        return dark_spots;
    }

    public void setDarkSpots(int dark_spots) {
        this.dark_spots = dark_spots;
    }

    public int getWrinkles() {
        return wrinkles;
    }

    public void setWrinkles(int wrinkles) {
        this.wrinkles = wrinkles;
    }

    public int getFirmness() {
        return firmness;
    }

    public void setFirmness(int firmness) {
        this.firmness = firmness;
    }

    public int getDullness() {
        return dullness;
    }

    public void setDullness(int dullness) {
        this.dullness = dullness;
    }

    public int getClientAge() {
        return client_age;
    }

    public void setClientAge(int client_age) {
        this.client_age = client_age;
    }

    public int getSkinAge() {
        return skin_age;
    }

    public void setSkinAge(int skin_age) {
        this.skin_age = skin_age;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getSkinType() {
        return skin_type;
    }

    public void setSkinType(String skin_type) {
        this.skin_type = skin_type;
    }

    public boolean isAdjusted() {
        return result_is_adjusted;
    }

    public void setAdjust(boolean result_is_adjusted) {
        this.result_is_adjusted = result_is_adjusted;
    }

    public boolean isWellness() {
        return show_skin_care_set_with_wellness;
    }

    public void setWellness(boolean show_skin_care_set_with_wellness) {
        this.show_skin_care_set_with_wellness = show_skin_care_set_with_wellness;
    }


}
