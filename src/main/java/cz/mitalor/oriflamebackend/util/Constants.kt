/*
 * Holds shared market and default-credential values whose setters are private, so other code can
 * only read them; GLOBAL_LOCALE resolves to "en-CC".
 */
package cz.mitalor.oriflamebackend.util

object Constants {
    var DEFAULT_CREDENTIALS_USERNAME = "online"
        private set
    var DEFAULT_CREDENTIALS_PASSWORD = "testing"
        private set
    var GLOBAL_MARKET_ID = "CC"
        private set
    var GLOBAL_LOCALE = "en-$GLOBAL_MARKET_ID"
        private set
    var CHINA_TENANT = "cn"
        private set
}
