/*
 * Callback with only an argument-free onSuccess, so callers are never told about failures.
 */
package com.tallavia.skinexpert.data.source.util;

public interface DeleteEventCallback {
    void onSuccess();
}
