package com.tallavia.skinexpert.scenes.clientProfile.busEvents;

/**
 * Shows (true) or hides (false) the progress overlay of the new/edit event screen.
 */
public class ShowEditNewEventProgress {
    private final boolean status;

    public ShowEditNewEventProgress(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
