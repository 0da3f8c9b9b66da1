package com.tallavia.skinexpert.scenes.comparefeatures.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;

/**
 * Wraps a face detector so that very small photos do not reach it as they are: a bitmap frame
 * narrower or lower than MIN_SIZE is first placed, unscaled, in the top-left corner of a black
 * bitmap of at least that size. Face positions therefore stay those of the original photo.
 * Everything else goes straight to the wrapped detector.
 */
public class SafeFaceDetector extends Detector<Face> {

    private static final int MIN_SIZE = 160;

    private final Detector<Face> mDelegate;

    public SafeFaceDetector(Detector<Face> delegate) {
        mDelegate = delegate;
    }

    @Override
    public SparseArray<Face> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        if (bitmap != null && (bitmap.getWidth() < MIN_SIZE || bitmap.getHeight() < MIN_SIZE)) {
            Bitmap padded = Bitmap.createBitmap(Math.max(bitmap.getWidth(), MIN_SIZE),
                    Math.max(bitmap.getHeight(), MIN_SIZE), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(padded);
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(bitmap, 0, 0, null);
            frame = new Frame.Builder().setBitmap(padded).build();
        }
        return mDelegate.detect(frame);
    }

    @Override
    public boolean isOperational() {
        return mDelegate.isOperational();
    }

    @Override
    public void release() {
        mDelegate.release();
    }
}
