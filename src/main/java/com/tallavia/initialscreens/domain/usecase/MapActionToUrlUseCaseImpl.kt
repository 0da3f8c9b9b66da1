/*
 * Resolves the URL for a clicked label. A non-empty custom URL set on the InitialScreens singleton
 * wins; otherwise the link comes from translated strings, and the terms link also needs the
 * session's market id.
 */
package com.tallavia.initialscreens.domain.usecase

import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.domain.usecase.MapActionToUrlUseCase.Action
import com.tallavia.initialscreens.libs.translations.Translator
import com.tallavia.initialscreens.manager.SessionManager

class MapActionToUrlUseCaseImpl(val sessionManager: SessionManager) : MapActionToUrlUseCase {

    override fun map(action: Action): String = when (action) {
        MapActionToUrlUseCase.Action.TERMS_LABEL_CLICKED -> getTermsUrl()
        MapActionToUrlUseCase.Action.BECOME_CONSULTANT_LABEL_CLICKED -> getRegisterUrl()
    }

    /**
     * A null or empty customRegisterUrl falls back to the translated become-consultant link.
     */
    private fun getRegisterUrl(): String =
            if (InitialScreens.get().customRegisterUrl?.isNotEmpty() == true) {
                InitialScreens.get().customRegisterUrl
            } else {
                Translator.get().getString(R.string.link_become_consultant)
            }

    private fun getTermsUrl(): String =
            if (InitialScreens.get().customTermsUrl?.isNotEmpty() == true) {
                InitialScreens.get().customTermsUrl
            } else sessionManager.marketItem?.let {
                it.marketId?.let {
                    (InitialScreens.get().urlInteractor.getEshopUrl(it) + Translator.get().getString(R.string.link_terms_conditions))
                }
            } ?: ""

}
