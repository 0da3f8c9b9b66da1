package com.tallavia.skinexpert.scenes.camera.util;

import android.graphics.Bitmap;

/**
 * A photo turned upright, with the angle in degrees (0, 90, 180 or 270, clockwise) it was turned
 * by.
 */
public class BitmapRotationResult {

    private final Bitmap mBitmap;
    private final int mRotationAngle;

    public BitmapRotationResult(Bitmap bitmap, int rotationAngle) {
        mBitmap = bitmap;
        mRotationAngle = rotationAngle;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getRotationAngle() {
        return mRotationAngle;
    }
}
