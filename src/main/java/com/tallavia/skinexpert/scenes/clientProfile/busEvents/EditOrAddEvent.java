package com.tallavia.skinexpert.scenes.clientProfile.busEvents;

/**
 * Posted after every add or update of a client event, so the edit screen can close or retry.
 */
public class EditOrAddEvent {
    private final boolean status;

    public EditOrAddEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
