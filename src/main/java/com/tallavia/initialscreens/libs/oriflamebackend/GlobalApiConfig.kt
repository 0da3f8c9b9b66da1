/*
 * Carries the Region for global API configuration, compared by value.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.model.Region

data class GlobalApiConfig(
    val region: Region
)
