/*
 * Decoded access-token claims, named as in the token; exp, nbf and auth_time are epoch seconds,
 * and any claim may be absent.
 */
package cz.mitalor.oriflamebackend.model.account

data class AccessTokenJwtModel(
    val iss: String?,
    val aud: String?,
    val exp: Int?,
    val nbf: Int?,
    val client_id: String?,
    val scope: List<String>?,
    val sub: String?,
    val auth_time: Int?,
    val idp: String?,
    val tenant: String?,
    val customer_id: String?,
    val preferred_username: String?,
    val amr: List<String>?
)
