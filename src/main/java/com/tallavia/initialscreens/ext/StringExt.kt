package com.tallavia.initialscreens.ext

/**
 * Capitalize first letter of first word.
 */
fun String.capitalizeFirst(): String {
  return this.toLowerCase().capitalize()
}

/**
 * Capitalize first letter of each word (splitted by space)
 */
fun String.capitalizeWord(): String {
  var capitalized = ""
  // Splitting on single spaces keeps empty pieces, so "ab  cd" becomes "Ab  Cd". Only the trailing
  // space is trimmed.
  val wordList = this.toLowerCase().split(" ").toMutableList()
  for (word in wordList) {
    capitalized += word.capitalize() + " "
  }
  return capitalized.trim()
}
