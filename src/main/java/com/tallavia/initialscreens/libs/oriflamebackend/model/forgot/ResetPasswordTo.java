/*
 * Gson-serialized pair of a temporary and a new password, written under the TemporaryPassword and
 * NewPassword keys. Only the constructor sets them, and there are no accessors.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.forgot;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordTo {

    @SerializedName("TemporaryPassword")
    private String temporaryPassword;

    @SerializedName("NewPassword")
    private String newPassword;

    public ResetPasswordTo(String temporaryPassword, String newPassword) {
        this.temporaryPassword = temporaryPassword;
        this.newPassword = newPassword;
    }
}
