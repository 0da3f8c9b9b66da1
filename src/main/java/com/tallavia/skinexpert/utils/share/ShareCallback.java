/*
 * Receives an SMS share outcome: true only when delivery succeeds.
 */
package com.tallavia.skinexpert.utils.share;

public interface ShareCallback {
    void onSuccess(Boolean status);
}
