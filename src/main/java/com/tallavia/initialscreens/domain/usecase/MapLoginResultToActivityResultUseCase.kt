/*
 * Declares conversion of a LoginResult into an integer Activity result code.
 */
package com.tallavia.initialscreens.domain.usecase

import com.tallavia.initialscreens.domain.LoginResult

interface MapLoginResultToActivityResultUseCase {
    fun map(loginResult: LoginResult): Int
}
