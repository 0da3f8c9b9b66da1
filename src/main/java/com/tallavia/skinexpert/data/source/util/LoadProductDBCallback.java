/*
 * Completion listener whose onError hands the caught Exception to the implementer, unlike the
 * data-free onSuccess.
 */
package com.tallavia.skinexpert.data.source.util;

public interface LoadProductDBCallback {

    void onSuccess();

    void onError(Exception e);
}
