/*
 * Checked exception thrown when a login status is missing or unrecognised.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception;

public class UndefinedCustomerStatusException extends Exception {

}
