/*
 * Displays the camera's frames on a surface and lays the surface and overlay out to match them.
 * The source starts only once a start request and a live surface coincide. Whichever comes second,
 * start() or surfaceCreated, runs startIfReady. A successful start clears the request and sends
 * the upright frame size to the overlay. It also asks for a new layout, so onLayout can size every
 * child from the preview dimensions.
 */
package com.tallavia.skinexpert.scenes.camera.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows a CameraSource's preview. It holds a SurfaceView, and starts the source on it once the
 * surface exists. The surface and every child from the layout (the GraphicOverlay) are laid out
 * alike: the preview's shape, scaled to cover this view and centred, so some of it may be cut off
 * at two edges.
 */
public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = CameraSourcePreview.class.getSimpleName();

    private final SurfaceView mSurfaceView;
    /**
     * Set by start and cleared by stop or a successful start. After a successful start, a
     * recreated surface does not restart the source unless start is called again.
     */
    private boolean mStartRequested;
    /**
     * True from surfaceCreated until surfaceDestroyed.
     */
    private boolean mSurfaceAvailable;
    private CameraSource mCameraSource;
    private GraphicOverlay mOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(mSurfaceView);
    }

    /**
     * Starts the source now, or as soon as the surface exists. The overlay learns the frame size.
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        mCameraSource = cameraSource;
        mOverlay = overlay;
        mStartRequested = true;
        startIfReady();
    }

    public void stop() {
        mStartRequested = false;
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    private void startIfReady() throws IOException {
        // If start() arrives before the surface exists, this returns and surfaceCreated retries
        // later.
        if (!mStartRequested || !mSurfaceAvailable || mCameraSource == null) {
            return;
        }
        // If this throws, mStartRequested stays true, so the next surfaceCreated tries again.
        mCameraSource.start(mSurfaceView.getHolder());
        if (mOverlay != null) {
            // In portrait the frame's sides are swapped for the overlay: a 1280x720 preview is
            // reported as 720x1280, matching what is shown.
            if (isPortrait()) {
                mOverlay.setCameraInfo(mCameraSource.getPreviewHeight(), mCameraSource.getPreviewWidth(), mCameraSource.getCameraFacing());
            } else {
                mOverlay.setCameraInfo(mCameraSource.getPreviewWidth(), mCameraSource.getPreviewHeight(), mCameraSource.getCameraFacing());
            }
            // Drops graphics left from an earlier session.
            mOverlay.clear();
        }
        mStartRequested = false;
        // The preview size is only known now, so the children are laid out again to its shape.
        requestLayout();
    }

    private boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                // The error is only logged; the pending request remains for a later surface.
                Log.e(TAG, "Could not start the camera", e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The camera source keeps running; only a later start waits for a new surface.
            mSurfaceAvailable = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        int previewWidth = viewWidth;
        int previewHeight = viewHeight;
        // Until the source reports a size, the preview takes the view's own size, so scale becomes
        // 1 and the children fill the view.
        if (mCameraSource != null && mCameraSource.getPreviewWidth() > 0) {
            previewWidth = mCameraSource.getPreviewWidth();
            previewHeight = mCameraSource.getPreviewHeight();
            if (isPortrait()) {
                previewWidth = mCameraSource.getPreviewHeight();
                previewHeight = mCameraSource.getPreviewWidth();
            }
        }

        // Taking the larger ratio makes the child cover the view. Example: a 1080x2340 view with a
        // 720x1280 upright preview gives max(1.5, 1.828125) = 1.828125. The child is then
        // 1316x2340 with childLeft = -118, so 118 px are cut off on each side.
        float scale = previewWidth > 0 && previewHeight > 0
                ? Math.max((float) viewWidth / previewWidth, (float) viewHeight / previewHeight) : 1f;
        int childWidth = Math.round(previewWidth * scale);
        int childHeight = Math.round(previewHeight * scale);
        int childLeft = (viewWidth - childWidth) / 2;
        int childTop = (viewHeight - childHeight) / 2;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Measuring at the exact laid-out size keeps the overlay's getWidth equal to the
            // scaled preview width, which its coordinate scaling relies on.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }
}
