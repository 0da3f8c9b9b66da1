/*
 * Login mode choice; InitialScreens.validateConfig rejects configs without one.
 */
package com.tallavia.initialscreens;

import java.io.Serializable;

public enum LoginMethod implements Serializable {
    WEB_LOGIN, BACKEND_LOGIN
}
