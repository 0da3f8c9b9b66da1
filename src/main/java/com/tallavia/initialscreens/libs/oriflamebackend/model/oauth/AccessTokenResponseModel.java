package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

/**
 * Field names are the JSON keys themselves, and expires_in is a string parsed by AccessToken.
 */
public class AccessTokenResponseModel {

    /**
     * The access token issued by the server.
     */
    public String access_token;
    /**
     * The time in seconds after which the access token is going to expire.
     */
    public String expires_in;
    /**
     * The type of the issued token.
     */
    public String token_type;

}
