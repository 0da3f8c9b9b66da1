package com.tallavia.skinexpert.scenes.clientProfile.busEvents;

import com.tallavia.skinexpert.data.models.Event;

/**
 * Reply to adding a client event: the client it belongs to and the event the server created
 * (null on failure).
 */
public class AddEvent {
    private final boolean status;
    private final int clientId;
    private final Event event;

    public AddEvent(boolean status, int clientId, Event event) {
        this.status = status;
        this.clientId = clientId;
        this.event = event;
    }

    public boolean getStatus() {
        return status;
    }

    public int getClientId() {
        return clientId;
    }

    public Event getEvent() {
        return event;
    }
}
