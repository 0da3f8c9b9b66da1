/*
 * Turns a login outcome into an Activity result code: LOGIN_OK gives RESULT_OK and LOGIN_CANCELED
 * gives RESULT_CANCELED.
 */
package com.tallavia.initialscreens.domain.usecase

import android.app.Activity

import com.tallavia.initialscreens.domain.LoginResult

class MapLoginResultToActivityResultImpl() : MapLoginResultToActivityResultUseCase {
    override fun map(loginResult: LoginResult): Int = when (loginResult) {
        LoginResult.LOGIN_OK -> Activity.RESULT_OK
        LoginResult.LOGIN_CANCELED -> Activity.RESULT_CANCELED
    }
}
