/*
 * Callback through which a login strategy reports either a refresh token with its credentials, or
 * a failure.
 */
package com.tallavia.initialscreens.util.login;

import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken;

public interface OnLoginListener {
    void onLogin(RefreshToken refreshToken, CredentialsModel user);

    void onError(Throwable e);
}
