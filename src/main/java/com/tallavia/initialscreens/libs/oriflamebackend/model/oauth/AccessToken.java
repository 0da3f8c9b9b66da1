/*
 * Holds an access token whose expiry is stored as absolute epoch milliseconds. It is built either
 * from a server response, where a lifetime in seconds becomes that absolute time, or from JSON
 * saved earlier. getJsonFromAccessToken and getAccessTokenFromJson form a round trip for storage.
 * isValid compares the stored expiry with the current clock. There are no setters, so each new
 * token needs a new instance.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

import com.google.gson.Gson;

public class AccessToken {

    private String accessToken;
    private long expiresAt;
    private String tokenType;

    public AccessToken(String accessToken, long expiresAt, String tokenType) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.tokenType = tokenType;
    }

    /**
     * Gson matches the private field names accessToken, expiresAt and tokenType, so it reads back
     * exactly what getJsonFromAccessToken wrote.
     */
    public static AccessToken getAccessTokenFromJson(String json) {
        return new Gson().fromJson(json, AccessToken.class);
    }

    public static AccessToken getAccessTokenFromResponse(AccessTokenResponseModel responseModel) {
        return new AccessToken(responseModel);
    }

    /**
     * Writes the absolute expiresAt, so a token that is saved and reloaded keeps its original
     * deadline instead of restarting its lifetime.
     */
    public static String getJsonFromAccessToken(AccessToken accessToken) {
        return new Gson().toJson(accessToken);
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AccessToken)) {
            return false;
        }

        AccessToken accessToken = (AccessToken) obj;

        // Equal only when the token text, the type and the absolute expiry all match. Two tokens
        // built from the same response at different moments therefore differ.
        return (
                this.accessToken.equals(accessToken.accessToken) &&
                        this.tokenType.equals(accessToken.tokenType) &&
                        this.expiresAt == accessToken.expiresAt);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * Strict comparison: at exactly expiresAt the token already counts as invalid.
     */
    public boolean isValid() {
        return System.currentTimeMillis() < expiresAt;
    }

    public AccessToken(AccessTokenResponseModel responseModel) {
        this.accessToken = responseModel.access_token;
        // expires_in is text in seconds, parsed with Long.valueOf, which throws
        // NumberFormatException on null or non-numeric text. For example, "3600" at a clock of
        // 1,000,000 ms gives 1,000,000 + 3,600,000 = 4,600,000. The lifetime is counted from the
        // moment this constructor runs.
        this.expiresAt = System.currentTimeMillis() + Long.valueOf(responseModel.expires_in) * 1000;
        this.tokenType = responseModel.token_type;
    }
}
