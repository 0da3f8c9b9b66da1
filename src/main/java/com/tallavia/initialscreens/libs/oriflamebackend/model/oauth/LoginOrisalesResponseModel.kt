/*
 * Gson-mapped login result holding three outcome flags, a session id and a consultant number. A
 * flag whose key is absent stays false.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth

import com.google.gson.annotations.SerializedName

class LoginOrisalesResponseModel {

    @SerializedName("LoginSuccess")
    var isLoginSuccess = false

    @SerializedName("LoginFailed")
    var isLoginFailed = false

    @SerializedName("LoginFailedByBadCredentials")
    var isLoginFailedByBadCredentials = false

    var cookiesList: List<String>? = null

    @SerializedName("JSESSIONID")
    var jSessionId: String? = null

    @SerializedName("ConsultantNumber")
    var consultantNumber: String? = null
}
