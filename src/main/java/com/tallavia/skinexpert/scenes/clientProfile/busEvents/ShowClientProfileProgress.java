package com.tallavia.skinexpert.scenes.clientProfile.busEvents;

/**
 * Shows (true) or hides (false) the client profile's progress overlay.
 */
public class ShowClientProfileProgress {
    private final boolean status;

    public ShowClientProfileProgress(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
