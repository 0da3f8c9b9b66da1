/*
 * Lists gender values; Gson turns any other string into null.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.customers

enum class Gender {
     Man, Woman, Other
}
