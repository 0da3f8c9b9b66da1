/*
 * Gson target for the LoginToken string and UserEnabled flag, which defaults to false.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

import com.google.gson.annotations.SerializedName;

public class LoginTokenResponseModel {

    @SerializedName("LoginToken")
    public String loginToken;

    @SerializedName("UserEnabled")
    public boolean userEnabled;

}
