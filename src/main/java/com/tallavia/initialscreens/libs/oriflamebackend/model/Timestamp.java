/*
 * Mutable holder for one long timestamp, zero until setTimestamp is called.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model;

public class Timestamp {

    private long timestamp = 0;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
