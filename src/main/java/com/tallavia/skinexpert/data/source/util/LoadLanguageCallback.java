/*
 * Two-outcome listener: onSuccess or onError, and neither passes any value to the implementer.
 */
package com.tallavia.skinexpert.data.source.util;

public interface LoadLanguageCallback {
    void onSuccess();

    void onError();
}
