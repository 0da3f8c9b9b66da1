/*
 * Wraps Android runtime permission checks and requests for the camera, storage, SMS, call and
 * phone-state permissions, with request codes that let the activity's permission-result callback
 * tell its requests apart.
 */
package com.tallavia.skinexpert.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

/**
 * Permission utils class.
 */
public class PermissionUtils {


    /**
     * Passed as requestCode to requestPermission and echoed back in onRequestPermissionsResult;
     * the two values differ so replies can be matched.
     */
    public static final int CAMERA_AND_STORAGE_PERM_REQUEST = 1001;
    public static final int SMS_PERM_REQUEST = 1002;
    /**
     * Arrays for requestPermission; the checks below each test a single permission, so camera can
     * report granted while storage is still denied.
     */
    public static String[] permissionsForCamera = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public static String[] permissionForSms = {Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE};


    public static boolean checkCameraPermissions(Context context) {
        int cameraPerm = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA);
        // PermissionChecker can also return a denied-by-app-op code, so anything other than
        // PERMISSION_GRANTED counts as not granted.
        return cameraPerm == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkStoragePermissions(Context context) {
        int storagePerm = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return storagePerm == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkSmsPermissions(Context context) {
        int storagePerm = PermissionChecker.checkSelfPermission(context, Manifest.permission.SEND_SMS);
        return storagePerm == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkCallPermissions(Context context) {
        int callPerm = PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        return callPerm == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPhoneStatePermission(Context context) {
        int callPerm = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        return callPerm == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String[] permission, int permType) {
        ActivityCompat.requestPermissions(activity, permission, permType);
    }

}
