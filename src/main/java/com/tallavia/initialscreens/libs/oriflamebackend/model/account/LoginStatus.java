/*
 * Turns the server's login status text into a constant and then into an outcome. Callers run
 * fromString and then isAllowedToProceed, as AccountInfoResponse does. Only ALLOWED gives a
 * result; every other status ends in an exception.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.account;

import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError;
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UndefinedCustomerStatusException;
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotActivatedException;
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserTerminatedException;

public enum LoginStatus {

    ALLOWED("Allowed"),
    MAINTENANCE("Maintenance"),
    TERMINATED("Terminated"),
    BLOCKED("Blocked");

    private String status;

    LoginStatus(String status) {
        this.status = status;
    }

    /**
     * Exact, case-sensitive match against each constant's text. For example, "allowed" matches
     * nothing and throws UndefinedCustomerStatusException. A null argument also throws it rather
     * than a NullPointerException.
     */
    public static LoginStatus fromString(String status) throws UndefinedCustomerStatusException {
        for (LoginStatus loginStatus : values()) {
            if (loginStatus.status.equals(status)) {
                return loginStatus;
            }
        }
        throw new UndefinedCustomerStatusException();
    }

    /**
     * Never returns false. ALLOWED returns true, BLOCKED throws UserNotActivatedException,
     * TERMINATED throws UserTerminatedException and MAINTENANCE throws ServerError. A null
     * argument makes the switch throw a NullPointerException.
     */
    public static boolean isAllowedToProceed(LoginStatus status)
            throws UndefinedCustomerStatusException, UserNotActivatedException,
            UserTerminatedException, ServerError {

        switch (status) {

            case ALLOWED:
                return true;

            case BLOCKED:
                throw new UserNotActivatedException();

            case TERMINATED:
                throw new UserTerminatedException();

            case MAINTENANCE:
                throw new ServerError();
        }

        // Reached only by a constant that has no case above; each current constant returns or
        // throws inside the switch.
        throw new UndefinedCustomerStatusException();
    }
}
