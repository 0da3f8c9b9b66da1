/*
 * Holds one row for the events list: either a section header (type 0) or an event (type 1). Event
 * rows use headerType 1, 2 or 3 for completed, overdue and upcoming, and header rows use 5, 6 or
 * 7.
 */
package com.tallavia.skinexpert.scenes.clientProfile.fragments.eventsFragment;

public class ClientProfileEventsData {
    String itemDesc;
    int type, headerType, clientId, eventId;
    /**
     * Milliseconds since the epoch; it is compared with System.currentTimeMillis and passed to new
     * Date.
     */
    long unixTime;
    boolean isCompleted;

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    /**
     * Newly added events start with headerType 0 until organizeDataList sets their section.
     */
    public ClientProfileEventsData(int clientId, int eventId, long unixTime, int headerType, int type, String itemDesc, boolean isCompleted) {
        this.clientId = clientId;
        this.eventId = eventId;
        this.type = type;
        this.itemDesc = itemDesc;
        this.headerType = headerType;
        this.unixTime = unixTime;
        this.isCompleted = isCompleted;
    }

    public long getUnixTime() {
        return unixTime;
    }

    public void setUnixTime(long unixTime) {
        this.unixTime = unixTime;
    }

    public int getHeaderType() {
        return headerType;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public int getType() {

        return type;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemDesc(String desc) {
        this.itemDesc = desc;
    }
}
