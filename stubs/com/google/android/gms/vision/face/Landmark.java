package com.google.android.gms.vision.face;

import android.graphics.PointF;

/**
 * Stand-in for com.google.android.gms.vision.face.Landmark (play-services-vision): one point of a
 * detected face, in frame pixels, with its type. Left and right are as seen in the image: each
 * RIGHT_ point lies at a larger x than its LEFT_ partner, as the callers expect.
 */
public final class Landmark {

    public static final int LEFT_EYE = 0;
    public static final int RIGHT_EYE = 1;
    public static final int NOSE_BASE = 2;
    public static final int LEFT_CHEEK = 3;
    public static final int RIGHT_CHEEK = 4;
    public static final int LEFT_MOUTH = 5;
    public static final int RIGHT_MOUTH = 6;
    public static final int BOTTOM_MOUTH = 7;

    private final PointF mPosition;
    private final int mType;

    Landmark(PointF position, int type) {
        mPosition = position;
        mType = type;
    }

    public PointF getPosition() {
        return mPosition;
    }

    public int getType() {
        return mType;
    }
}
