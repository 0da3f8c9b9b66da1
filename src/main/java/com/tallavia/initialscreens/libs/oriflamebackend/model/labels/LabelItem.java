package com.tallavia.initialscreens.libs.oriflamebackend.model.labels;

/**
 * One label: its key (a string resource entry name) and its text.
 */
public class LabelItem {

    private final String key;
    private final String value;

    public LabelItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
