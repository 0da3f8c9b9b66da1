/*
 * Checked exception holding only a message passed to Exception.
 */
package com.tallavia.skinexpert.utils.exception;

public class CameraException extends Exception {

    public CameraException(String text) {
        super(text);
    }
}
