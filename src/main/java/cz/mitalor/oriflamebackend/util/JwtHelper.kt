/*
 * Decodes the payload segment of a JWT access token from Base64 and maps its JSON onto
 * AccessTokenJwtModel with Gson.
 */
package cz.mitalor.oriflamebackend.util

import android.util.Base64
import com.google.gson.GsonBuilder

import cz.mitalor.oriflamebackend.model.account.AccessTokenJwtModel

import java.nio.charset.Charset

object JwtHelper {
    fun getJwtModelFromAccessToken(jwtAccessToken: String): AccessTokenJwtModel {
        // The payload is the second dot-separated part of the token
        val s = jwtAccessToken.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        // A token with no dot makes the split above fail with an index exception before decoding
        // starts.
        val decodedByteArray: ByteArray

        // Under the test flag, the JVM's basic decoder replaces Android's URL-safe one and accepts
        // only the standard alphabet.
        if (TestHelper.isTesting) {
            val decoder = java.util.Base64.getDecoder()
            decodedByteArray = decoder.decode(s)
        } else {
            decodedByteArray = Base64.decode(s, Base64.URL_SAFE)
        }

        // The bytes are read with the platform default charset.
        val decodedString = String(decodedByteArray, Charset.defaultCharset())
        return GsonBuilder().create().fromJson(decodedString, AccessTokenJwtModel::class.java)
    }
}
