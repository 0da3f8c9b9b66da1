/*
 * Groups lowercase market codes into regions, each naming its global API prefix; CE, CIS and AFR
 * borrow WE's "we" while ASIA and LA have their own.
 */
package cz.mitalor.oriflamebackend.model

enum class Region {
    CE {
        override val markets = listOf("cz", "sk", "pl", "ro", "hu", "si", "ba", "bg", "rs", "me", "ee", "lt", "lv", "hr", "mk")
        // A getter, not an initializer: WE is built after CE, so reading it while CE is
        // constructed would see it uninitialized.
        override val globalApiPrefix get() = WE.globalApiPrefix
    },
    WE {
        override val markets = listOf("fi", "se", "no", "dk", "es", "pt", "uk", "ie", "gr", "cy", "nl")
        override val globalApiPrefix = "we"
    },
    CIS {
        override val markets = listOf("ge", "ru", "kz", "ua", "by", "am", "az", "md", "kg", "mn")
        override val globalApiPrefix get() = WE.globalApiPrefix
    },
    ASIA {
        override val markets = listOf("th", "vn", "lk", "id", "in", "pk", "mm", "cn")
        override val globalApiPrefix = "ea"
    },
    LA {
        override val markets = listOf("cl", "mx", "pe", "ec", "co")
        override val globalApiPrefix = "la"
    },
    AFR {
        override val markets = listOf("ma", "tn", "tr", "ke", "ug", "tz", "eg", "ng", "dz", "sa", "sd", "ae")
        override val globalApiPrefix get() = WE.globalApiPrefix
    };

    abstract val markets: List<String>
    abstract val globalApiPrefix: String

    /**
     * Exact, case-sensitive list lookup: "cz" gives true for CE, "CZ" gives false.
     */
    fun isMarketInRegion(market: String) = markets.contains(market)
}
