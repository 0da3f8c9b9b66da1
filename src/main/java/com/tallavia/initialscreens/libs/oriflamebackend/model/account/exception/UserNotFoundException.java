/*
 * Checked exception with no message or fields; callers identify it by type.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception;

public class UserNotFoundException extends Exception {

}
