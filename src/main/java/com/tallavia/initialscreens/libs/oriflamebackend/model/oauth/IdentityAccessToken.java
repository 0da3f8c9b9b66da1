/*
 * Gson target reading the preferred_username key into one string, exposed through a getter.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

import com.google.gson.annotations.SerializedName;

public class IdentityAccessToken {

    @SerializedName("preferred_username")
    public String preferredUsername;

    public String getPreferredUsername() {
        return preferredUsername;
    }
}
