package com.tallavia.initialscreens.view;

import android.app.Dialog;
import android.content.Context;

import com.tallavia.initialscreens.R;

/**
 * Modal progress dialog: an indeterminate spinner over a dimmed window. It cannot be cancelled by
 * the user; callers dismiss it when their work ends.
 */
public class SpinnerDialog extends Dialog {

    public SpinnerDialog(Context context) {
        super(context, R.style.InitialScreens_SpinnerDialog);
        setContentView(R.layout.dialog_spinner);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
