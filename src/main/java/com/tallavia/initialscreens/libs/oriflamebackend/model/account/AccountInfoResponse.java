/*
 * Gson-mapped account reply whose LoginStatus text decides whether the user may continue;
 * customerId and consultantId are boxed Longs, so they stay null when the reply omits them.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.account;

import com.google.gson.annotations.SerializedName;
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError;
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UndefinedCustomerStatusException;
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotActivatedException;
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserTerminatedException;

public class AccountInfoResponse {

    @SerializedName("CustomerId")
    public Long customerId;

    @SerializedName("ConsultantNumber")
    public Long consultantId;

    @SerializedName("LoginStatus")
    public String loginStatus;

    /**
     * Returns true only for the exact text "Allowed". A null status throws
     * UndefinedCustomerStatusException here, before any lookup. Unknown text throws the same
     * exception from fromString, and the other known statuses throw whatever
     * LoginStatus.isAllowedToProceed maps them to.
     */
    public boolean isAllowedToProceed()
            throws UndefinedCustomerStatusException, UserNotActivatedException, UserTerminatedException, ServerError {
        if (loginStatus == null) {
            throw new UndefinedCustomerStatusException();
        } else {
            return LoginStatus.isAllowedToProceed(LoginStatus.fromString(loginStatus));
        }
    }
}
