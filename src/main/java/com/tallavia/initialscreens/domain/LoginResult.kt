/*
 * The two outcomes of a login flow: canceled or succeeded.
 */
package com.tallavia.initialscreens.domain

enum class LoginResult {
    LOGIN_CANCELED,
    LOGIN_OK
}
