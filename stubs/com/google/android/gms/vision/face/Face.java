package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for com.google.android.gms.vision.face.Face (play-services-vision): a face found by
 * the stand-in FaceDetector. getPosition is the top-left corner of its box in frame pixels.
 */
public class Face {

    private final int mId;
    private final PointF mPosition;
    private final float mWidth;
    private final float mHeight;
    private final List<Landmark> mLandmarks;

    Face(int id, PointF position, float width, float height, List<Landmark> landmarks) {
        mId = id;
        mPosition = position;
        mWidth = width;
        mHeight = height;
        mLandmarks = Collections.unmodifiableList(landmarks);
    }

    public int getId() {
        return mId;
    }

    public PointF getPosition() {
        return mPosition;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    /**
     * Empty unless the detector was built with ALL_LANDMARKS.
     */
    public List<Landmark> getLandmarks() {
        return mLandmarks;
    }
}
