/*
 * Declares an enum with no constants, so no value of it exists.
 */
package com.tallavia.initialscreens.model

enum class AnalyticsEvent
