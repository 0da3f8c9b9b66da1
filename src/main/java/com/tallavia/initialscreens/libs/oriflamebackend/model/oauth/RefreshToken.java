/*
 * Holds an access token, its type and absolute expiry in epoch milliseconds, plus a refresh token
 * string. It is built from a response or reloaded from JSON saved with getJsonFromRefreshToken.
 * Unlike AccessToken, every field has a setter, so a stored instance can be changed in place and
 * then saved again. isValid checks only the access-token expiry; no separate expiry is kept for
 * the refresh token.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

import com.google.gson.Gson;

public class RefreshToken {

    private String refreshToken;
    private String accessToken;
    private long expiresAt;
    private String tokenType;

    public RefreshToken(String accessToken, long expiresAt, String tokenType, String refreshToken) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.tokenType = tokenType;
        this.refreshToken = refreshToken;
    }

    public static String getJsonFromRefreshToken(RefreshToken refreshToken) {
        return new Gson().toJson(refreshToken);
    }

    /**
     * Gson fills the private fields by name, the reverse of getJsonFromRefreshToken, so the saved
     * absolute expiry comes back unchanged.
     */
    public static RefreshToken getRefreshTokenFromJson(String json) {
        return new Gson().fromJson(json, RefreshToken.class);
    }

    public static RefreshToken getRefreshTokenFromResponse(RefreshTokenResponse responseModel) {
        return new RefreshToken(responseModel);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof RefreshToken)) {
            return false;
        }

        RefreshToken refreshToken = (RefreshToken) obj;

        // Equal only when all four fields match, including the exact expiry in milliseconds. Two
        // instances built from the same response at different moments are therefore not equal.
        return (
                this.accessToken.equals(refreshToken.accessToken) &&
                        this.refreshToken.equals(refreshToken.refreshToken) &&
                        this.tokenType.equals(refreshToken.tokenType) &&
                        this.expiresAt == refreshToken.expiresAt);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * Strict comparison: the token counts as expired from expiresAt onward. Calling setExpiresAt
     * changes the result immediately.
     */
    public boolean isValid() {
        return System.currentTimeMillis() < expiresAt;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Takes an absolute epoch time in milliseconds, not a lifetime in seconds like the response
     * constructor.
     */
    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public RefreshToken(RefreshTokenResponse responseModel) {
        this.accessToken = responseModel.accessToken;
        // expiresIn is read as seconds and scaled to milliseconds from the current clock. For
        // example, 1800 at a clock of 2,000,000 ms gives 2,000,000 + 1,800,000 = 3,800,000.
        this.expiresAt = System.currentTimeMillis() + Long.valueOf(responseModel.expiresIn) * 1000;
        this.tokenType = responseModel.tokenType;
        this.refreshToken = responseModel.refreshToken;
    }
}
