/*
 * Declares how a clicked screen label is mapped to the URL it opens.
 */
package com.tallavia.initialscreens.domain.usecase

interface MapActionToUrlUseCase {

    fun map(action: Action): String

    enum class Action() {
        TERMS_LABEL_CLICKED,
        BECOME_CONSULTANT_LABEL_CLICKED
    }
}
