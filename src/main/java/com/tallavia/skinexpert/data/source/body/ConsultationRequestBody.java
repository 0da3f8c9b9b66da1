/*
 * Carries the values of one skin consultation: skin type, ethnicity, recommended set, client
 * image, client and skin ages, four float skin scores and the client's signature details. It is a
 * mutable bean filled through setters. Fields keep snake_case names while the accessors use
 * camelCase ones, and ReDoConsultationBody extends it with a client id.
 */
package com.tallavia.skinexpert.data.source.body;

public class ConsultationRequestBody {

    String skin_type, ethnicity, recommended_set, client_image;
    int client_age;
    /**
     * Stored exactly as set; no setter clamps or checks any of the four scores.
     */
    float dullness, firmness, wrinkles, dark_spots;
    int skin_age;
    /**
     * Has no getter or setter, so it stays true unless code in this package assigns it directly.
     */
    boolean show_skin_care_set_with_wellness = true;
    /**
     * Null until setClient is called; the client's signature details travel nested inside the
     * consultation body.
     */
    ClientSignatureRequestBody client;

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

    public float getDullness() {
        return dullness;
    }

    public void setDullness(float dullness) {
        this.dullness = dullness;
    }

    public float getFirmness() {
        return firmness;
    }

    public void setFirmness(float firmness) {
        this.firmness = firmness;
    }

    public int getSkinAge() {
        return skin_age;
    }

    public void setSkinAge(int skin_age) {
        this.skin_age = skin_age;
    }

    public float getWrinkles() {
        return wrinkles;
    }

    public void setWrinkles(float wrinkles) {
        this.wrinkles = wrinkles;
    }

    public int getClientAge() {
        return client_age;
    }

    public void setClientAge(int client_age) {
        this.client_age = client_age;
    }

    public float getDarkSpots() {
        return dark_spots;
    }

    public void setDarkSpots(float dark_spots) {
        this.dark_spots = dark_spots;
    }

    public String getRecommendedSet() {
        return recommended_set;
    }

    public void setRecommendedSet(String recommended_set) {
        this.recommended_set = recommended_set;
    }

    public String getClientImage() {
        return client_image;
    }

    public void setClientImage(String client_image) {
        this.client_image = client_image;
    }

    public ClientSignatureRequestBody getClient() {
        return client;
    }

    public void setClient(ClientSignatureRequestBody client) {
        this.client = client;
    }
}
