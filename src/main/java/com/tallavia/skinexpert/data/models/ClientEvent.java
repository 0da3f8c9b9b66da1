/*
 * Realm-stored entry keyed by clientId that pairs a client's display name, picture URL and
 * creation value with one linked Event in nextEvent.
 */
package com.tallavia.skinexpert.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ClientEvent extends RealmObject {

    /**
     * Primary key; Realm keeps only one ClientEvent per clientId.
     */
    @PrimaryKey
    private int clientId;
    private String clientFullName;
    private String profilePictureUrl;
    private String createDate;
    Event nextEvent;

    /**
     * Realm needs a public no-argument constructor; all fields start at their defaults.
     */
    public ClientEvent() {
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getClientFullName() {
        return clientFullName;
    }

    public void setClientFullName(String clientFullName) {
        this.clientFullName = clientFullName;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * setCreateTimestamp writes createDate, the value that getCreateDate reads.
     */
    public void setCreateTimestamp(String createDate) {
        this.createDate = createDate;
    }

    public Event getNextEvent() {
        return nextEvent;
    }

    public void setNextEvent(Event event) {
        this.nextEvent = event;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }
}
