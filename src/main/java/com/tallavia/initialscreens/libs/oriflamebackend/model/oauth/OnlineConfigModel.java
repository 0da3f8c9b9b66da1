/*
 * Gson target that maps the OnlineUrl key to one public string.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

import com.google.gson.annotations.SerializedName;

public class OnlineConfigModel {

    @SerializedName("OnlineUrl")
    public String onlineUrl;
}
