/*
 * Receives the try-again and close button presses from Util.showErrorDialog.
 */
package com.tallavia.initialscreens.util;

public interface OnDialogClicked {

    public void onPositiveButtonClicked();

    public void onNegativeButtonClicked();
}
