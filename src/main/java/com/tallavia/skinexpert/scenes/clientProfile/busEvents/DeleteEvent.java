package com.tallavia.skinexpert.scenes.clientProfile.busEvents;

/**
 * Reply to deleting a client event: the list position the request was made for and the server's
 * new timestamp (0 on failure).
 */
public class DeleteEvent {
    private final boolean status;
    private final int position;
    private final long timestamp;

    public DeleteEvent(boolean status, int position, long timestamp) {
        this.status = status;
        this.position = position;
        this.timestamp = timestamp;
    }

    public boolean getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
