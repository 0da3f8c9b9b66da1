/*
 * Mutable pair of cookie strings for the e-shop and the session, both null until set.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

public class Cookies {
    public String eshopCookies;
    public String sessionCookies;

    public String getEshopCookies() {
        return eshopCookies;
    }

    public String getSessionCookies() {
        return sessionCookies;
    }

    public void setEshopCookies(String eshopCookies) {
        this.eshopCookies = eshopCookies;
    }

    public void setSessionCookies(String sessionCookies) {
        this.sessionCookies = sessionCookies;
    }
}
