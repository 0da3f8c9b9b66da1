/*
 * Decodes the middle, payload segment of a JWT access token from URL-safe Base64 and maps its JSON
 * to AccessTokenJwtModel with Gson. The decoder used depends on TestHelper.isTesting, so tests
 * must set that flag first. A token with fewer than two dot-separated parts makes the index lookup
 * throw.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.util

import com.google.gson.Gson
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.AccessTokenJwtModel
import java.nio.charset.Charset
import java.util.Base64

object JwtHelper {

  fun getJwtModelFromAccessToken(jwtAccessToken: String): AccessTokenJwtModel {
    val splitToken =
      jwtAccessToken.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        .toTypedArray()
    val tokenBody = splitToken[1]

    val decodedToken =
      if (TestHelper.isTesting) {
        Base64.getUrlDecoder().decode(tokenBody)
      } else {
        android.util.Base64.decode(tokenBody, android.util.Base64.URL_SAFE)
      }


    return Gson().fromJson(
      String(decodedToken, Charset.defaultCharset()),
      AccessTokenJwtModel::class.java
    )
  }

}
