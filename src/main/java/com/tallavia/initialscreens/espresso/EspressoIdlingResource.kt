package com.tallavia.initialscreens.espresso

import androidx.test.espresso.IdlingResource

/**
 * Contains a static reference to [IdlingResource], then a test can
 * be notified when the app is idle.
 */
object EspressoIdlingResource {
  private const val RESOURCE = "GLOBAL"
  private val idlingResource = SimpleCountingIdlingResource(RESOURCE)
  fun getIdlingResource(): IdlingResource {
    return idlingResource
  }

  /**
   * Add increment before executing an operation that leads to app being not idle.
   */
  fun increment() {
    idlingResource.increment()
  }

  /**
   * Add decrement after executing an operation that leads to app being idle.
   */
  fun decrement() {
    idlingResource.decrement()
  }

  /**
   * Drops the shared counter to zero; the idle callback fires only if the counter was above zero.
   */
  fun setIdling() {
    idlingResource.setIdling()
  }
}
