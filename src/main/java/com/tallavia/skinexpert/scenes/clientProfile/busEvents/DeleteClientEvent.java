package com.tallavia.skinexpert.scenes.clientProfile.busEvents;

/**
 * Reply to deleting a client, with the server's new timestamp (0 on failure).
 */
public class DeleteClientEvent {
    private final boolean status;
    private final long timestamp;

    public DeleteClientEvent(boolean status, long timestamp) {
        this.status = status;
        this.timestamp = timestamp;
    }

    public boolean getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
