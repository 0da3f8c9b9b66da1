/*
 * Holds four int counters (goal, last, current and total) as a Realm-persisted object with plain
 * getters and setters; nothing ties the values to one another, and each starts at 0.
 */
package com.tallavia.skinexpert.data.models;

import io.realm.RealmObject;

public class KPI extends RealmObject {
    int goal;
    int last;
    int current;
    int total;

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
}
