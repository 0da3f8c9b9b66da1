package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * OAuth client settings for a token request. It is kept inside the Serializable ISConfig, so it is
 * Serializable too.
 */
public class AccessTokenRequestBody implements Serializable {

    private final String clientId;
    private final String clientSecret;
    private final String grantType;
    private final String scope;

    public AccessTokenRequestBody(String clientId, String clientSecret, String grantType, String scope) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.grantType = grantType;
        this.scope = scope;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * The form fields of the token request. A new map on each call, so callers may add to it.
     */
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("client_id", clientId);
        map.put("client_secret", clientSecret);
        map.put("grant_type", grantType);
        map.put("scope", scope);
        return map;
    }
}
