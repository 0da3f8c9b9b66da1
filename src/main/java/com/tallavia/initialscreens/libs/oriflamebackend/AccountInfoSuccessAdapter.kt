package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.AccountInfoResponse

/**
 * Lets a RequestCallback<AccountInfoResponse> stand in wherever a function taking an AccountInfoResponse is expected.
 */
class AccountInfoSuccessAdapter(
    private val callback: RequestCallback<AccountInfoResponse>
) : (AccountInfoResponse) -> Unit {

    override fun invoke(p1: AccountInfoResponse) = callback.onSuccess(p1)
}
