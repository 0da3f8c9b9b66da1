package com.tallavia.skinexpert.scenes.comparefeatures.busEvents;

/**
 * Says whether a recommended set was fetched and stored.
 */
public class GetSetEvent {
    private final boolean status;

    public GetSetEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
