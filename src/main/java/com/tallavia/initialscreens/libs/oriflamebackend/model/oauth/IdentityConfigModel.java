/*
 * Gson target that maps the IdentityUrl and ApiUrl keys to two public strings.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

import com.google.gson.annotations.SerializedName;

public class IdentityConfigModel {

    @SerializedName("IdentityUrl")
    public String identityUrl;

    @SerializedName("ApiUrl")
    public String apiUrl;

}
