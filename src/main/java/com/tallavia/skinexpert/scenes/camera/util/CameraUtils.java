package com.tallavia.skinexpert.scenes.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo helpers for the camera and compare screens.
 */
public class CameraUtils {

    /**
     * The consultation photo is kept in one file, replaced by each new photo, so client photos do
     * not pile up on the device.
     */
    private static final String PHOTO_FILE_NAME = "consultation_photo.jpg";

    public interface SaveImageCallback {
        /**
         * Called on the main thread with a file Uri that a ContentResolver can open.
         */
        void onSuccess(Uri fileUri);

        void onFail();
    }

    /**
     * Reads the orientation the camera wrote into the JPEG's EXIF data and turns the decoded
     * bitmap upright. Without EXIF orientation the bitmap comes back as it is, with angle 0.
     */
    public static BitmapRotationResult rotateBitMapIfNeeded(Bitmap bitmap, byte[] jpegBytes) {
        int angle = 0;
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpegBytes));
            angle = exif.getRotationDegrees();
        } catch (IOException e) {
            // No readable EXIF: keep the bitmap as decoded.
        }
        return new BitmapRotationResult(rotateImage(bitmap, angle), angle);
    }

    /**
     * Returns the bitmap turned clockwise by the given degrees; for 0 (or a multiple of 360) the
     * same bitmap.
     */
    public static Bitmap rotateImage(Bitmap source, int degrees) {
        if (degrees % 360 == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Writes the JPEG bytes, unchanged, to the app's picture folder on external storage (internal
     * storage when there is none). Meant to run off the main thread; onSuccess is delivered on the
     * main thread, onFail on the calling thread.
     */
    public static void saveImageAsByte(Context context, byte[] jpegBytes, final SaveImageCallback callback) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        final File file = new File(folder, PHOTO_FILE_NAME);
        try {
            if (jpegBytes == null) {
                throw new IOException("No photo taken");
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(jpegBytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            callback.onFail();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(Uri.fromFile(file));
            }
        });
    }
}
