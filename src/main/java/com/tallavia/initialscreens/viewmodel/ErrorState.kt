/*
 * Names four error states as enum constants.
 */
package com.tallavia.initialscreens.viewmodel

enum class ErrorState {
    INVALID_TOKEN_UPDATE_ONLINE_URL,
    UPDATE_ONLINE_URL,
    E_SHOP_URL,
    DOWNLOAD_LABELS
}
