package com.tallavia.skinexpert.scenes.camera.util;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A view laid over the camera preview (and sized like it by CameraSourcePreview) that draws
 * graphics for what the detector finds. Graphics are added and removed from the detector's
 * thread, so the set is guarded and each change asks for a redraw.
 */
public class GraphicOverlay extends View {

    private final Object mLock = new Object();
    private final Set<Graphic> mGraphics = new HashSet<>();
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Something drawn on the overlay. Detections come in the camera frame's coordinates; the
     * helpers turn them into this view's coordinates.
     */
    public abstract static class Graphic {
        private final GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * A length in the frame, in view pixels.
         */
        public float scale(float frameLength) {
            return frameLength * mOverlay.getScale();
        }

        /**
         * An x in the frame, in view pixels; mirrored for the front camera, as its preview is.
         */
        public float translateX(float x) {
            float viewX = scale(x);
            return mOverlay.mFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? mOverlay.getWidth() - viewX : viewX;
        }

        public float translateY(float y) {
            return scale(y);
        }

        public GraphicOverlay getOverlay() {
            return mOverlay;
        }

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(Graphic graphic) {
        synchronized (mLock) {
            mGraphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(Graphic graphic) {
        synchronized (mLock) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (mLock) {
            mGraphics.clear();
        }
        postInvalidate();
    }

    /**
     * The size of the frames the detector sees (upright, as shown) and the camera's facing.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (mLock) {
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mFacing = facing;
        }
        postInvalidate();
    }

    /**
     * View pixels per frame pixel. The overlay has the frame's aspect ratio, so one factor serves
     * both axes.
     */
    private float getScale() {
        return mPreviewWidth == 0 ? 1f : (float) getWidth() / mPreviewWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mLock) {
            for (Graphic graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }
}
