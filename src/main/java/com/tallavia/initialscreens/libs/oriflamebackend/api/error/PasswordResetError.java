/*
 * A checked exception with no message, fields or extra constructors.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.error;

public class PasswordResetError extends Exception {
}
