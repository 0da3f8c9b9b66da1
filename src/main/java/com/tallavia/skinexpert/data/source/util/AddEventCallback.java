/*
 * Callback interface with a single argument-free onSuccess notification and no error path.
 */
package com.tallavia.skinexpert.data.source.util;

public interface AddEventCallback {
    void onSuccess();
}
