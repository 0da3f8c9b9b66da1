/*
 * Converts values to and from JSON with a supplied Gson, using the reified type as target class.
 */
package com.tallavia.initialscreens.ext

import com.google.gson.Gson

inline fun <reified T : Any> T.toJson(gson: Gson): String {
  return gson.toJson(this, T::class.java)
}

inline fun <reified T : Any> String.fromJson(gson: Gson): T {
  return gson.fromJson(this, T::class.java)
}
