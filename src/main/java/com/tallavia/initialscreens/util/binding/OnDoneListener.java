/*
 * Callback that receives the EditText on which a done action fired.
 */
package com.tallavia.initialscreens.util.binding;

import android.widget.EditText;

public interface OnDoneListener {
    void onDone(EditText invoker);
}
