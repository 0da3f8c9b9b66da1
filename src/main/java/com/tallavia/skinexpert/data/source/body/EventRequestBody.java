/*
 * Immutable holder for an event's status, description and target date, all set once in the
 * constructor; target_date is kept as a plain String and is not parsed.
 */
package com.tallavia.skinexpert.data.source.body;

public class EventRequestBody {

    final String status;
    final String description;
    final String target_date;

    public EventRequestBody(String status, String description, String target_date) {
        this.status = status;
        this.description = description;
        this.target_date = target_date;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getTargetDate() {
        return target_date;
    }
}
