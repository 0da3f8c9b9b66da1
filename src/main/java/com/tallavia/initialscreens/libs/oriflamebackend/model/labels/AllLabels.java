/*
 * Collects LabelItem entries together with an optional last-update date.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.labels;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllLabels {

    /**
     * Starts empty, and getLabels returns this same list, so changes made through it show up here.
     */
    public List<LabelItem> labels = new ArrayList<>();
    public Date lastUpdated;

    public void addLabel(LabelItem labelItem) {
        labels.add(labelItem);
    }

    public List<LabelItem> getLabels() {
        return labels;
    }

    /**
     * With no stored date, this returns the current moment, newly created on each call, so two
     * calls can differ. Only setLastUpdated makes the value stable. toString prints the raw field,
     * which may be null.
     */
    public Date getLastUpdated() {
        if (lastUpdated == null) {
            return new Date();
        }
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @Override
    public String toString() {
        return "AllLabels{" +
                "labels=" + labels +
                ", lastUpdated=" + lastUpdated +
                '}';
    }
}
