/*
 * Carries login credentials plus state attached after login: cookies, the login token reply and a
 * profile. It builds two differently keyed parameter maps from the same values.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.oauth;

import com.google.gson.annotations.SerializedName;
import com.tallavia.initialscreens.libs.oriflamebackend.model.customers.Profile;

import java.util.HashMap;
import java.util.Map;

public class CredentialsModel {

    /**
     * These constants are both the Gson field names and the keys of map(), so changing one changes
     * both formats.
     */
    public static final String LOGIN_STRING = "LoginString";
    public static final String PASSWORD = "Password";
    public static final String TENANT = "Tenant";

    /**
     * Used only by oriMap, which sends loginString under this key instead of LoginString.
     */
    public static final String USER_NAME = "Username";

    @SerializedName(LOGIN_STRING)
    public String loginString;

    @SerializedName(PASSWORD)
    public String password;

    @SerializedName(TENANT)
    public String tenant;

    /**
     * Unlike the other fields, this has no SerializedName and is reached only through its getter
     * and setter.
     */
    private Cookies cookies;

    public LoginTokenResponseModel loginToken;

    public Profile profile;

    public CredentialsModel(String loginString, String password, String tenant) {
        this.loginString = loginString;
        this.password = password;
        this.tenant = tenant;
    }

    /**
     * Leaves every field null, so the maps built later carry null values until the setters run.
     */
    public CredentialsModel() {
    }

    public Cookies getCookies() {
        return cookies;
    }

    public String getLoginString() {
        return loginString;
    }

    public String getPassword() {
        return password;
    }

    public String getTenant() {
        return tenant;
    }

    /**
     * Returns a new HashMap on each call with three keys. A HashMap keeps null values, so unset
     * fields still appear as keys.
     */
    public Map<String, String> map() {
        final Map<String, String> params = new HashMap<>();
        params.put(LOGIN_STRING, loginString);
        params.put(PASSWORD, password);
        params.put(TENANT, tenant);
        return params;
    }

    /**
     * Holds only Username and Password; the tenant is left out, unlike map().
     */
    public Map<String, String> oriMap() {
        Map<String, String> map = new HashMap<>();

        map.put(USER_NAME, loginString);
        map.put(PASSWORD, password);

        return map;
    }

    public void setCookies(Cookies cookies) {
        this.cookies = cookies;
    }

    public void setLoginString(String loginString) {
        this.loginString = loginString;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }
}
