/*
 * Writes the three form fields of an OAuth authorization-code token request into the caller's map
 * and returns that same map, keeping its other entries.
 */
package com.tallavia.initialscreens.model;

import java.util.Map;

public class RefreshTokenBody {

    public static Map<String, String> getRefreshTokenBodyWithCode(Map<String, String> refreshTokenBodyOut, String code){
        refreshTokenBodyOut.put("grant_type", "authorization_code");
        refreshTokenBodyOut.put("code",code);
        refreshTokenBodyOut.put("redirect_uri","http://localhost:57953/");
        return refreshTokenBodyOut;
    }

}
