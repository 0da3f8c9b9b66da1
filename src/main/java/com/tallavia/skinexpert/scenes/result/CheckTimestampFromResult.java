/*
 * Holds one boolean flag, false until the constructor sets it, which callers can read or replace
 * later through its getter and setter.
 */
package com.tallavia.skinexpert.scenes.result;

public class CheckTimestampFromResult {

    boolean willCallTimestamp = false;

    public CheckTimestampFromResult(boolean willCallTimestamp){
        this.willCallTimestamp = willCallTimestamp;
    }
    public boolean isWillCallTimestamp() {
        return willCallTimestamp;
    }

    public void setWillCallTimestamp(boolean willCallTimestamp) {
        this.willCallTimestamp = willCallTimestamp;
    }
}
