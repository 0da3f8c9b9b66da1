/*
 * Checked exception that LoginStatus throws for the TERMINATED status.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception;

public class UserTerminatedException extends Exception {

}
