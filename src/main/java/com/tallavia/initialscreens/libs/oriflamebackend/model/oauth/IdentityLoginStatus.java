/*
 * Gson target for the Closed flag and ClosedReason text; closed is false when absent.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

import com.google.gson.annotations.SerializedName;

public class IdentityLoginStatus {

    @SerializedName("Closed")
    public boolean closed;

    @SerializedName("ClosedReason")
    public String closedReason;

}
