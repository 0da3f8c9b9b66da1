package com.tallavia.initialscreens.espresso

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicInteger

class SimpleCountingIdlingResource(private val resourceName: String) : IdlingResource {
  private val counter = AtomicInteger(0)

  /**
   * Volatile so a callback registered on one thread is seen by decrement running on another.
   */
  @Volatile
  private var callback: IdlingResource.ResourceCallback? = null

  override fun getName(): String {
    return resourceName
  }

  /**
   * Increments the count of in-flight transactions to the resource being monitored.
   */
  fun increment() {
    counter.incrementAndGet()
  }


  /**
   * Decrements the count of in-flight transactions to the resource being monitored.
   *
   *
   * If this operation results in the counter falling below 0, the counter is reset to 0.
   */
  fun decrement() {
    // Espresso is told only on the step that lands exactly on zero. A decrement from zero goes to
    // -1, is reset to 0 and fires nothing.
    val counterVal = counter.decrementAndGet()
    if (counterVal == 0) {
      // we've gone from non-zero to zero. That means we're idle now! Tell espresso.
      callback?.onTransitionToIdle()
    }
    if (counterVal < 0) {
      counter.set(0)
    }
  }

  fun setIdling() {
    // Loops through decrement rather than setting zero directly, so the idle callback still fires.
    while (counter.get() != 0) {
      decrement()
    }
  }

  override fun isIdleNow(): Boolean {
    return counter.get() == 0
  }

  override fun registerIdleTransitionCallback(resourceCallback: IdlingResource.ResourceCallback) {
    callback = resourceCallback
  }

}
