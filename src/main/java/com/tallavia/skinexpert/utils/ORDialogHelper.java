package com.tallavia.skinexpert.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tallavia.skinexpert.R;

/**
 * The app's yes/no questions. Each shows a message with OK and Cancel, and tells the callback which
 * one the user chose. Dismissing the dialog (back key, tap outside) counts as Cancel.
 */
public class ORDialogHelper {

    public interface ORDialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Asks before leaving a consultation that has been started.
     */
    public static void showCloseConsultationDialog(Context context, ORDialogCallback callback) {
        show(context, Utils.getString(context, R.string.w_close_consultation), callback);
    }

    /**
     * Asks before closing the result without saving the changes made to it.
     */
    public static void showCloseWithoutSaving(Context context, ORDialogCallback callback) {
        show(context, Utils.getString(context, R.string.w_close_without_saving), callback);
    }

    /**
     * Asks before deleting a client.
     */
    public static void showDeleteClientDialog(Context context, ORDialogCallback callback) {
        show(context, Utils.getString(context, R.string.w_delete_client), callback);
    }

    private static void show(Context context, String message, final ORDialogCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
