package com.tallavia.skinexpert.scenes.camera.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.android.gms.vision.face.Face;
import com.tallavia.skinexpert.scenes.camera.CameraActivity;

/**
 * Frames the tracked face on the overlay and tells the listener whether the face is usable for
 * the photo: wholly inside the camera frame and at least a quarter of its width. The frame is
 * green when usable, white when not. The listener hears only changes.
 */
public class FaceGraphic extends GraphicOverlay.Graphic {

    private static final float MIN_FACE_WIDTH_RATIO = 0.25f;
    private static final float STROKE_WIDTH = 5.0f;

    private final Paint mPaint = new Paint();
    private volatile Face mFace;
    private int mFaceId = -1;
    private CameraActivity.FaceDetectionListener mListener;
    private Boolean mLastUsable;

    public FaceGraphic(GraphicOverlay overlay) {
        super(overlay);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);
    }

    /**
     * A new face starts with no reported state, so its first update always reaches the listener.
     */
    public void setId(int faceId) {
        if (faceId != mFaceId) {
            mLastUsable = null;
        }
        mFaceId = faceId;
    }

    public void setFaceDetectionListener(CameraActivity.FaceDetectionListener listener) {
        mListener = listener;
    }

    /**
     * Takes the face's latest position, reports whether it is usable, and redraws.
     */
    public void updateFace(Face face) {
        mFace = face;
        boolean usable = isUsable(face);
        if (mListener != null && (mLastUsable == null || mLastUsable != usable)) {
            if (usable) {
                mListener.onFaceFound();
            } else {
                mListener.onFaceNotFound();
            }
        }
        mLastUsable = usable;
        postInvalidate();
    }

    private boolean isUsable(Face face) {
        RectF box = getBox(face);
        GraphicOverlay overlay = getOverlay();
        return box.left >= 0 && box.top >= 0 && box.right <= overlay.getWidth() && box.bottom <= overlay.getHeight()
                && box.width() >= overlay.getWidth() * MIN_FACE_WIDTH_RATIO;
    }

    /**
     * The face's box in overlay coordinates.
     */
    private RectF getBox(Face face) {
        PointF position = face.getPosition();
        float left = translateX(position.x);
        float right = translateX(position.x + face.getWidth());
        float top = translateY(position.y);
        float bottom = translateY(position.y + face.getHeight());
        return new RectF(Math.min(left, right), top, Math.max(left, right), bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        Face face = mFace;
        if (face == null) {
            return;
        }
        mPaint.setColor(mLastUsable != null && mLastUsable ? Color.GREEN : Color.WHITE);
        canvas.drawRect(getBox(face), mPaint);
    }
}
