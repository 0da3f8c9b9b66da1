/*
 * Realm-stored consultant record keyed by consultant_id, holding a language, a creation value, a
 * timestamp and four integer counters, each with a plain getter and setter.
 */
package com.tallavia.skinexpert.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Consultant extends RealmObject {

    /**
     * Primary key: Realm keeps one Consultant per id, so a second object with the same id cannot
     * be added alongside the first.
     */
    @PrimaryKey
    private int consultant_id;
    private String language;
    private String created;
    private long timestamp;
    /**
     * goal, last, current and total default to 0 until set; no getter derives one from another.
     */
    private int goal;
    private int last;
    private int current;
    private int total;

    public int getConsultantId() {
        return consultant_id;
    }

    public void setConsultantId(int consultantId) {
        this.consultant_id = consultantId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returned exactly as stored, with no conversion.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
