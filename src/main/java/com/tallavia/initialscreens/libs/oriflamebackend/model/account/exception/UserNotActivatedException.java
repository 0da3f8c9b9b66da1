/*
 * Checked exception that LoginStatus throws for the BLOCKED status.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception;

public class UserNotActivatedException extends Exception {

}
