package com.tallavia.skinexpert.scenes.clientProfile.busEvents;

import com.tallavia.skinexpert.data.models.Event;

/**
 * Reply to updating a client event: the list position the request was made for and the event as
 * the server returned it (null on failure).
 */
public class UpdateEvent {
    private final boolean status;
    private final int position;
    private final Event event;

    public UpdateEvent(boolean status, int position, Event event) {
        this.status = status;
        this.position = position;
        this.event = event;
    }

    public boolean getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    public Event getEvent() {
        return event;
    }
}
