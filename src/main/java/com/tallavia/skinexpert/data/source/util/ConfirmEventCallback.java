/*
 * Single-method completion listener: onSuccess carries no data and there is no failure method.
 */
package com.tallavia.skinexpert.data.source.util;

public interface ConfirmEventCallback {
    void onSuccess();
}
