package com.tallavia.skinexpert.scenes.dashboard.busEvents;

/**
 * Says that a server section is newer than the stored one, and carries that section's server
 * timestamp.
 */
public class CheckTimestampEvent {
    private long timestamp;
    private boolean updated;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
