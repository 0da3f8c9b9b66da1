/*
 * Adapts the app's OnDoneListener to one shared Listener. Each instance keeps a callback id, and
 * onDone forwards it together with the EditText, so one handler can serve several fields and
 * branch on the id.
 */
package com.tallavia.initialscreens.generated.callback;

public final class OnDoneListener implements com.tallavia.initialscreens.util.binding.OnDoneListener {
    public final Listener mListener;
    public final int mCallbackId;
    public OnDoneListener(Listener listener, int callbackId) {
        mListener = listener;
        mCallbackId = callbackId;
    }

    @Override
    public void onDone(android.widget.EditText editText) {
        mListener._internalCallbackOnDone(mCallbackId, editText);
    }
    public interface Listener {
        void _internalCallbackOnDone(int callbackId, android.widget.EditText editText);
    }
}
