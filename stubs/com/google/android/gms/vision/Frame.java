package com.google.android.gms.vision;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;

/**
 * Stand-in for com.google.android.gms.vision.Frame (play-services-vision, whose detectors run in
 * Play services and so cannot work off a phone): an image handed to a Detector, either a bitmap
 * or a camera preview buffer with its size and the quarter turns that make it upright.
 */
public class Frame {

    private final Bitmap mBitmap;
    private final Metadata mMetadata;

    private Frame(Bitmap bitmap, Metadata metadata) {
        mBitmap = bitmap;
        mMetadata = metadata;
    }

    /** The bitmap the frame was built from, or null for a preview buffer. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Metadata getMetadata() {
        return mMetadata;
    }

    /** The upright size of the image. */
    public static class Metadata {

        private final int mWidth;
        private final int mHeight;

        Metadata(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    public static class Builder {

        private Bitmap mBitmap;
        private ByteBuffer mImageData;
        private int mWidth;
        private int mHeight;
        private int mRotation;

        public Builder setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            mImageData = data;
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setId(int id) {
            return this;
        }

        public Builder setTimestampMillis(long timestampMillis) {
            return this;
        }

        /** Clockwise quarter turns (0 to 3); one or three swap the upright width and height. */
        public Builder setRotation(int rotation) {
            mRotation = rotation;
            return this;
        }

        public Frame build() {
            if (mBitmap != null) {
                return new Frame(mBitmap, new Metadata(mBitmap.getWidth(), mBitmap.getHeight()));
            }
            if (mImageData == null) {
                throw new IllegalStateException("Missing image data: call setBitmap or setImageData first");
            }
            boolean turned = mRotation % 2 == 1;
            return new Frame(null, new Metadata(turned ? mHeight : mWidth, turned ? mWidth : mHeight));
        }
    }
}
