/*
 * Gson target for the BaseUrl and InternalUrl strings, each null when absent.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

import com.google.gson.annotations.SerializedName;

public class EShopConfigModel {

    @SerializedName("BaseUrl")
    public String baseUrl;

    @SerializedName("InternalUrl")
    public String internalUrl;
}
