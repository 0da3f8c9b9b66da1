/*
 * Holds the same six final values as EditContactEvent, set once by the constructor and read back
 * through getters. It adds one derived value, the client's full name.
 */
package com.tallavia.skinexpert.scenes.clientProfile.busEvents;

/**
 * Posted beside EditContactEvent with the same values, for the screens that show the client.
 */
public class UpdateClientEvent {
    private final boolean status;
    private final String firstName;
    private final String lastName;
    private final String mobile;
    private final String email;
    private final long timestamp;

    public UpdateClientEvent(boolean status, String firstName, String lastName, String mobile, String email, long timestamp) {
        this.status = status;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobile = mobile;
        this.email = email;
        this.timestamp = timestamp;
    }

    public boolean getStatus() {
        return status;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Joins the two names with a single space, so "X" and "Y" give "X Y". A null name appears as
     * the word null, so check getStatus first.
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }
}
