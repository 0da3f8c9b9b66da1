/*
 * Realm-stored client record keyed by client_id, holding contact details, a creation value, a
 * timestamp and lists of events and consultations. The name getters return capitalized forms of
 * the stored text. getFullName and getLastConsultation are derived from the other members.
 */
package com.tallavia.skinexpert.data.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.apache.commons.lang3.text.WordUtils;

public class Client extends RealmObject {

    /**
     * Primary key: Realm keeps at most one Client per client_id.
     */
    @PrimaryKey
    private int client_id;
    private String created;
    private String first_name;
    private String last_name;
    private String mobile;
    private String email;
    private long timestamp;
    RealmList<Event> events;
    RealmList<Consultation> consultations;

    /**
     * Only consultations gets an empty list here; on a new unmanaged object events stays null
     * until setEvents is called.
     */
    public Client() {
        consultations = new RealmList<>();
    }

    public int getClientId() {
        return client_id;
    }

    public void setClientId(int client_id) {
        this.client_id = client_id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public RealmList<Consultation> getConsultations() {
        return consultations;
    }

    public void setConsultations(RealmList<Consultation> consultations) {
        this.consultations = consultations;
    }

    public RealmList<Event> getEvents() {
        return events;
    }

    public void setEvents(RealmList<Event> events) {
        this.events = events;
    }

    public String getFirstName() {
        // WordUtils.capitalize uppercases the first letter of each space-separated word and leaves
        // the rest alone, e.g. "anna marie" becomes "Anna Marie"; the stored field is unchanged.
        return WordUtils.capitalize(first_name);
    }

    public void setFirstName(String firstName) {
        this.first_name = firstName;
    }

    public String getLastName() {
        return WordUtils.capitalize(last_name);
    }

    public void setLastName(String lastName) {
        this.last_name = lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Consultation getLastConsultation() {
        // Takes the element at size - 1, so it expects at least one consultation.
        return getConsultations().get(getConsultations().size() - 1);
    }

    /**
     * getter for concat first and last name with capitalized format
     *
     * @return concat first and last name
     */
    public String getFullName() {
        return getFirstName() + " " + getLastName();
    }
}
