package com.google.android.gms.vision;

import android.graphics.Bitmap;

/**
 * Stand-in for com.google.android.gms.vision.Frame (play-services-vision, whose detectors run in
 * Play services and so cannot work off a phone): an image handed to a Detector. Only the bitmap
 * form that the app builds is supported.
 */
public class Frame {

    private final Bitmap mBitmap;

    private Frame(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public static class Builder {

        private Bitmap mBitmap;

        public Builder setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public Frame build() {
            if (mBitmap == null) {
                throw new IllegalStateException("Missing image data: call setBitmap first");
            }
            return new Frame(mBitmap);
        }
    }
}
