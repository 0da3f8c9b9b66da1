/*
 * Callback for when an anonymous user chooses a market.
 */
package com.tallavia.initialscreens

import android.app.Activity
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem

interface AnonymousListener {
    fun onAnonymousSelected(activity: Activity, marketItem: MarketItem)
}
