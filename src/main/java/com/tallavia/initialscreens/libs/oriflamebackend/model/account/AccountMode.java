/*
 * Two account modes, each pairing an internal label with the value sent to the API.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.account;

public enum AccountMode {

    PRO_MODE("pro_mode", "pro"),
    NORMAL_MODE("normal_mode", "normal");

    public final String label;
    public final String APIValue;

    AccountMode(String label, String value) {
        this.label = label;
        this.APIValue = value;
    }

    /**
     * Case-sensitive linear search on label only, not APIValue; returns null when nothing matches,
     * and also for a null argument, since equals(null) is false.
     */
    public static AccountMode getByLabel(String original) {
        for (AccountMode accountMode : AccountMode.values()) {
            if (accountMode.label.equals(original)) {
                return accountMode;
            }
        }
        return null;
    }

    public String getAPIValue() {
        return APIValue;
    }

    public String getLabel() {
        return label;
    }
}
