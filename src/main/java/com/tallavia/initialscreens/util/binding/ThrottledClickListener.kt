package com.tallavia.initialscreens.util.binding

import android.view.View

/**
 * The last-click time is kept per listener instance. A null view is ignored.
 */
class ThrottledClickListener(private val onClickListener: View.OnClickListener) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View?) {
        view?.let {
            val currentTime = System.currentTimeMillis()
            // Ignore clicks that come within 350 ms of the last handled one
            if (currentTime - lastClickTime > 350) {
                onClickListener.onClick(it)
                // Updated only for accepted clicks, so rejected taps do not extend the window.
                lastClickTime = currentTime
            }
        }
    }
}
