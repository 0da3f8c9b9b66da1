/*
 * Holds the region setting used by the global API client.
 */
package cz.mitalor.oriflamebackend

import cz.mitalor.oriflamebackend.model.Region

data class GlobalApiConfig(
        val region: Region
)
