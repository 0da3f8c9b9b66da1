/*
 * An edit text that, on a Back key event seen before the keyboard, clears its focus and notifies
 * onKeyBackListener, then still passes the event on; key down and key up both trigger this.
 */
package com.tallavia.initialscreens.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

class EditTextWithWhiteLine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    androidx.appcompat.widget.AppCompatEditText(context, attrs, defStyleAttr) {

    var onKeyBackListener: OnKeyboardEventListener? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()
            onKeyBackListener?.onKeyBackEvent()
        }

        return super.onKeyPreIme(keyCode, event)
    }
}
