package com.tallavia.initialscreens.libs.oriflamebackend.util

object Constants {
  val CHINA_TENANT = "cn"

  val DEFAULT_CREDENTIALS_USERNAME = "online"
  val DEFAULT_CREDENTIALS_PASSWORD = "<default-password>"

  // Global market ID should only be used in locale, e.g.: GLOBAL_LOCALE with en-cc
  val GLOBAL_MARKET_ID = "CC"
  /**
   * Evaluates to "en-CC" and follows any change to GLOBAL_MARKET_ID.
   */
  val GLOBAL_LOCALE = "en-$GLOBAL_MARKET_ID"
}
