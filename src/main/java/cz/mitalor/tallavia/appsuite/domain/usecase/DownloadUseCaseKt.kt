package cz.mitalor.tallavia.appsuite.domain.usecase

import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem

// The locale is expected in the form "ll-CC": language first, country after the separator.
fun String.getMarketFromLocale(): MarketItem {
    // For "en-GB", country is "GB" and language is "en". Strings shorter than five characters
    // throw.
    val country = substring(
        startIndex = 3,
        endIndex = 5
    )

    val language = substring(
        startIndex = 0,
        endIndex = 2
    )

    return MarketItem(
        "",
        "",
        this,
        "",
        "",
        "",
        false,
        country,
        language
    )
}
