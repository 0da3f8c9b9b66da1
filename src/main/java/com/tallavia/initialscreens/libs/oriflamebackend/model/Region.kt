/*
 * Groups market codes into regions and gives each region a global API prefix. Each constant
 * overrides both abstract properties. CE, CIS and AFR return the prefix of WE through getters, so
 * they share its value. isMarketInRegion checks only the list of the constant it is called on.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model

/**
 * Class describing global API prefixes.
 */
enum class Region {
    CE {
        override val markets: List<String> = listOf("cz","sk","pl","ro","hu","si","ba","bg","rs","me","ee","lt","lv","hr","mk")
        override val globalApiPrefix: String
            get() = WE.globalApiPrefix
    },
    WE {
        override val markets: List<String> = listOf("fi","se","no","dk","es","pt","uk","ie","gr","cy","nl")
        override val globalApiPrefix: String
            get() = "we"
    },
    CIS {
        override val markets: List<String> = listOf("ge","ru","kz","ua","by","am","az","md","kg","mn")
        override val globalApiPrefix: String
            get() = WE.globalApiPrefix
    },
    ASIA {
        override val markets: List<String> = listOf("th","vn","lk","id","in","pk","mm","cn")
        override val globalApiPrefix: String
            get() = "ea"
    },
    LA {
        override val markets: List<String> = listOf("cl","mx","pe","ec","co")
        override val globalApiPrefix: String
            get() = "la"
    },
    AFR {
        override val markets: List<String> = listOf("ma","tn","tr","ke","ug","tz","eg","ng","dz","sa","sd","ae")
        override val globalApiPrefix: String
            get() = WE.globalApiPrefix
    };

    abstract val markets: List<String>
    abstract val globalApiPrefix: String

    /**
     * Exact, case-sensitive list lookup: "cz" is true for CE but "CZ" is false. No code appears in
     * two lists, so at most one region matches.
     */
    fun isMarketInRegion(market: String) = markets.contains(market)
}
