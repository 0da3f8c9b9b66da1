package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.google.android.gms.vision.face.FaceDetector. play-services-vision runs face
 * detection inside Play services, which is not there off a phone, so this stand-in plays a device
 * that always sees one face looking at the camera: a box centred in the frame and sized from the
 * frame (half its width, 1.3 times as tall, kept inside the frame), with, when built with
 * ALL_LANDMARKS, the eyes, cheeks, nose base and mouth placed inside the box at the usual
 * proportions of a face. With tracking enabled the face keeps id 0 from frame to frame; without
 * it each detect() gives a new id.
 */
public class FaceDetector extends Detector<Face> {

    public static final int ALL_LANDMARKS = 1;
    public static final int ALL_CLASSIFICATIONS = 1;

    // Landmark spots as fractions of the face box (x, y), in the order the callers that map
    // landmarks by position expect: eyes, nose base, cheeks, mouth corners, mouth bottom.
    private static final int[] LANDMARK_TYPES = {
            Landmark.LEFT_EYE, Landmark.RIGHT_EYE, Landmark.NOSE_BASE, Landmark.RIGHT_CHEEK,
            Landmark.LEFT_CHEEK, Landmark.RIGHT_MOUTH, Landmark.LEFT_MOUTH, Landmark.BOTTOM_MOUTH};
    private static final float[][] LANDMARK_SPOTS = {
            {0.32f, 0.40f}, {0.68f, 0.40f}, {0.50f, 0.60f}, {0.78f, 0.62f},
            {0.22f, 0.62f}, {0.64f, 0.77f}, {0.36f, 0.77f}, {0.50f, 0.83f}};

    private final boolean mTrackingEnabled;
    private final boolean mLandmarks;
    private int mNextId;

    private FaceDetector(boolean trackingEnabled, boolean landmarks) {
        mTrackingEnabled = trackingEnabled;
        mLandmarks = landmarks;
    }

    @Override
    public synchronized SparseArray<Face> detect(Frame frame) {
        float frameWidth = frame.getMetadata().getWidth();
        float frameHeight = frame.getMetadata().getHeight();

        float width = frameWidth * 0.5f;
        float height = width * 1.3f;
        if (height > frameHeight * 0.9f) {
            height = frameHeight * 0.9f;
            width = height / 1.3f;
        }
        float left = (frameWidth - width) / 2;
        float top = (frameHeight - height) / 2;

        List<Landmark> landmarks = new ArrayList<>();
        if (mLandmarks) {
            for (int i = 0; i < LANDMARK_TYPES.length; i++) {
                PointF spot = new PointF(left + LANDMARK_SPOTS[i][0] * width,
                        top + LANDMARK_SPOTS[i][1] * height);
                landmarks.add(new Landmark(spot, LANDMARK_TYPES[i]));
            }
        }

        int id = mTrackingEnabled ? 0 : mNextId++;
        SparseArray<Face> faces = new SparseArray<>();
        faces.put(id, new Face(id, new PointF(left, top), width, height, landmarks));
        return faces;
    }

    public static class Builder {

        private boolean mTrackingEnabled = true;
        private int mLandmarkType;

        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            mTrackingEnabled = trackingEnabled;
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            mLandmarkType = landmarkType;
            return this;
        }

        /**
         * Smiling and eyes-open probabilities are not read by the app, so the stand-in face has
         * none and the classification type is only accepted.
         */
        public Builder setClassificationType(int classificationType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector(mTrackingEnabled, mLandmarkType == ALL_LANDMARKS);
        }
    }
}
