/*
 * Completion listener with separate success and error notifications, neither of which carries any
 * data.
 */
package com.tallavia.skinexpert.data.source.util;

public interface UpdateClientCallback {
    void onSuccess();
    void onError();
}
