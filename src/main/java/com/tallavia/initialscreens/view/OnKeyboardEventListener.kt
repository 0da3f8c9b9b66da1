/*
 * Callback that EditTextWithWhiteLine invokes when Back reaches it.
 */
package com.tallavia.initialscreens.view

interface OnKeyboardEventListener {

    fun onKeyBackEvent()
}
