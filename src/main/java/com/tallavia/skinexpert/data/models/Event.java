package com.tallavia.skinexpert.data.models;

import com.tallavia.skinexpert.utils.Utils;

import io.realm.RealmObject;

public class Event extends RealmObject {

    private int calendar_event_id;
    private String event_id;
    private int client_id;
    private String created_date;
    private String target_date;
    private long target_timestamp;
    private long timestamp;
    private String status;
    private String description;

    public Event() {
    }

    public int getCalendarEventId() {
        return calendar_event_id;
    }

    public void setCalendarEventId(int calendar_event_id) {
        this.calendar_event_id = calendar_event_id;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String created_date) {
        this.created_date = created_date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTargetDate() {
        return target_date;
    }

    public void setTargetDate(String target_date) {
        this.target_date = target_date;
    }

    public long getTargetTimestamp() {
        return target_timestamp;
    }

    /**
     * Takes no argument and derives the value from target_date, so call it after setTargetDate or
     * the stored value stays stale.
     */
    public void setTargetTimestamp() {
        try {
            this.target_timestamp = Utils.getDateFormat("dateformat_event").parse(this.getTargetDate()).getTime();
        } catch (Exception e) {
            // A null or unparsable target date gives 0, which getEventType treats as overdue
            // unless the status is Completed.
            this.target_timestamp = 0;
        }
    }

    public String getStatus() {
        return status;
    }

    public boolean isEventCompleted() {
        // The match is case-sensitive, and a null status is not completed.
        if ("Completed".equals(this.getStatus())) {
            return true;
        }
        return false;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /*4 event types are special:
       1. Completed - status=Completed
       2. OverDue - target date when create event < today and status ≠ Completed
       3. Due Soon - Today <= target date (unixstamp) <= Today + 7 days (unixstamp) and status ≠ Completed && status ≠
       OverdDue
       4. Just Event (No Status) - others
   */
    public int getEventType() {
        // The checks run in this order, so a completed event is type 1 even when its target date
        // has passed. A null status is treated as not completed.
        long todayTimestamp = Utils.getBeginningOfToday().getTime();
        try {
            if ("Completed".equals(this.getStatus())) {
                return 1;
            }
            if (this.getTargetTimestamp() < todayTimestamp) {
                return 2;
            }
            // 604800000 ms = 7 days
            if (this.getTargetTimestamp() - System.currentTimeMillis() < 604800000L) {
                // The gap is measured from the current instant, not the start of today. A target
                // three days ahead gives 259200000, which is under 604800000, so it is type 3.
                return 3;
            }
            return 4;
        } catch (Exception e) {
            return 1;
        }
    }

    public String getEventId() {
        return event_id;
    }

    public void setEventId(String event_id) {
        this.event_id = event_id;
    }

    public int getClientId() {
        return client_id;
    }

    public void setClientId(int client_id) {
        this.client_id = client_id;
    }
}
