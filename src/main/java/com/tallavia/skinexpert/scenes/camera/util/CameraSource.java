package com.tallavia.skinexpert.scenes.camera.util;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs a camera (the old android.hardware.Camera API) for the camera screen: shows its preview on
 * a surface, hands preview frames to a detector at most at the requested rate, and takes JPEG
 * pictures. Frames are detected on a worker thread, and a frame that arrives while the previous
 * one is still being detected replaces the waiting one. The picture callbacks arrive on the thread
 * that called start (the main thread for CameraSourcePreview).
 */
public class CameraSource {
    private static final String TAG = CameraSource.class.getSimpleName();

    /**
     * Preview buffers in flight: one filling, one waiting, one being detected.
     */
    private static final int BUFFER_COUNT = 3;

    public interface ShutterCallback {
        void onShutter();
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] jpegBytes);
    }

    private final Context mContext;
    private final Detector<?> mDetector;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int mRequestedWidth = 1280;
    private int mRequestedHeight = 720;
    private float mRequestedFps = 30.0f;
    private String mFocusMode;
    private String mFlashMode;

    private final Object mCameraLock = new Object();
    private Camera mCamera;
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * Clockwise quarter turns that make a preview frame upright, as Frame.ROTATION_* counts them.
     */
    private int mFrameRotation;
    private Thread mDetectionThread;
    private FrameDetection mFrameDetection;

    public static class Builder {
        private final CameraSource mSource;

        public Builder(Context context, Detector<?> detector) {
            mSource = new CameraSource(context, detector);
        }

        /**
         * Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1).
         */
        public Builder setFacing(int facing) {
            mSource.mFacing = facing;
            return this;
        }

        /**
         * The wished preview size in the camera's own (landscape) orientation; the nearest size
         * the camera offers is used.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            mSource.mRequestedWidth = width;
            mSource.mRequestedHeight = height;
            return this;
        }

        /**
         * A Camera.Parameters.FOCUS_MODE_* value; ignored when the camera lacks it.
         */
        public Builder setFocusMode(String focusMode) {
            mSource.mFocusMode = focusMode;
            return this;
        }

        /**
         * A Camera.Parameters.FLASH_MODE_* value; ignored when the camera lacks it.
         */
        public Builder setFlashMode(String flashMode) {
            mSource.mFlashMode = flashMode;
            return this;
        }

        /**
         * How many preview frames per second go to the detector at most.
         */
        public Builder setRequestedFps(float fps) {
            mSource.mRequestedFps = fps;
            return this;
        }

        public CameraSource build() {
            return mSource;
        }
    }

    private CameraSource(Context context, Detector<?> detector) {
        mContext = context;
        mDetector = detector;
    }

    /**
     * Opens the camera and starts the preview on the holder's surface, and detection with it.
     * Does nothing when already started.
     */
    public void start(SurfaceHolder holder) throws IOException {
        synchronized (mCameraLock) {
            if (mCamera != null) {
                return;
            }
            Camera camera = openCamera();
            try {
                configure(camera);
                camera.setPreviewDisplay(holder);
            } catch (IOException | RuntimeException e) {
                camera.release();
                throw e;
            }
            mCamera = camera;
            mFrameDetection = new FrameDetection(camera);
            try {
                camera.setPreviewCallbackWithBuffer(mFrameDetection);
                int bufferSize = mPreviewWidth * mPreviewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
                for (int i = 0; i < BUFFER_COUNT; i++) {
                    camera.addCallbackBuffer(new byte[bufferSize]);
                }
                mDetectionThread = new Thread(mFrameDetection, "CameraSource detection");
                mDetectionThread.start();
                camera.startPreview();
            } catch (RuntimeException e) {
                stop();
                throw e;
            }
        }
    }

    /**
     * Stops the preview and detection and frees the camera for other apps. start can open it
     * again.
     */
    public void stop() {
        synchronized (mCameraLock) {
            if (mFrameDetection != null) {
                mFrameDetection.finish();
                mFrameDetection = null;
            }
            if (mDetectionThread != null) {
                try {
                    mDetectionThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                mDetectionThread = null;
            }
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewCallbackWithBuffer(null);
                try {
                    mCamera.setPreviewDisplay(null);
                } catch (IOException e) {
                    Log.w(TAG, "Could not clear the preview display", e);
                }
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * Stops everything. The detector belongs to the caller and is not released here.
     */
    public void release() {
        stop();
    }

    /**
     * The preview size in use, in the camera's own (landscape) orientation; 0 before start.
     */
    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public int getCameraFacing() {
        return mFacing;
    }

    /**
     * Takes a full-size JPEG picture and then resumes the preview. Does nothing when the camera
     * is not started.
     */
    public void takePicture(final ShutterCallback shutter, final PictureCallback picture) {
        synchronized (mCameraLock) {
            if (mCamera == null) {
                return;
            }
            mCamera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                    if (shutter != null) {
                        shutter.onShutter();
                    }
                }
            }, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (picture != null) {
                        picture.onPictureTaken(data);
                    }
                    synchronized (mCameraLock) {
                        if (mCamera == camera) {
                            camera.startPreview();
                        }
                    }
                }
            });
        }
    }

    /**
     * Switches the flash mode of the running camera (and of later starts). Returns false when the
     * camera is not started or lacks the mode.
     */
    public boolean setFlashMode(String flashMode) {
        synchronized (mCameraLock) {
            mFlashMode = flashMode;
            if (mCamera == null) {
                return false;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> supported = parameters.getSupportedFlashModes();
            if (supported == null || !supported.contains(flashMode)) {
                return false;
            }
            parameters.setFlashMode(flashMode);
            mCamera.setParameters(parameters);
            return true;
        }
    }

    private Camera openCamera() throws IOException {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < count; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == mFacing) {
                Camera camera = Camera.open(id);
                if (camera == null) {
                    break;
                }
                setRotation(camera, info);
                return camera;
            }
        }
        throw new IOException("No camera facing " + mFacing);
    }

    /**
     * Picks the preview size nearest the requested one, the largest picture size of about the
     * same shape, and the focus and flash modes when the camera has them.
     */
    private void configure(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();

        Camera.Size preview = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (preview == null || distance(size) < distance(preview)) {
                preview = size;
            }
        }
        mPreviewWidth = preview.width;
        mPreviewHeight = preview.height;
        parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
        parameters.setPreviewFormat(ImageFormat.NV21);

        float previewRatio = (float) mPreviewWidth / mPreviewHeight;
        Camera.Size picture = null;
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            boolean sameShape = Math.abs((float) size.width / size.height - previewRatio) < 0.1f;
            boolean pictureSameShape = picture != null && Math.abs((float) picture.width / picture.height - previewRatio) < 0.1f;
            if (picture == null
                    || (sameShape && !pictureSameShape)
                    || (sameShape == pictureSameShape && size.width * size.height > picture.width * picture.height)) {
                picture = size;
            }
        }
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (mFocusMode != null && focusModes != null && focusModes.contains(mFocusMode)) {
            parameters.setFocusMode(mFocusMode);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (mFlashMode != null && flashModes != null && flashModes.contains(mFlashMode)) {
            parameters.setFlashMode(mFlashMode);
        }
        parameters.setRotation(mFrameRotation * 90);
        camera.setParameters(parameters);
    }

    private int distance(Camera.Size size) {
        return Math.abs(size.width - mRequestedWidth) + Math.abs(size.height - mRequestedHeight);
    }

    /**
     * Turns the preview to match the screen, and notes how frames must be turned for the detector.
     */
    private void setRotation(Camera camera, Camera.CameraInfo info) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenDegrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                screenDegrees = 90;
                break;
            case Surface.ROTATION_180:
                screenDegrees = 180;
                break;
            case Surface.ROTATION_270:
                screenDegrees = 270;
                break;
        }
        int angle;
        int displayAngle;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            angle = (info.orientation + screenDegrees) % 360;
            // The front preview is mirrored, which reverses the turn.
            displayAngle = (360 - angle) % 360;
        } else {
            angle = (info.orientation - screenDegrees + 360) % 360;
            displayAngle = angle;
        }
        mFrameRotation = angle / 90;
        camera.setDisplayOrientation(displayAngle);
    }

    /**
     * Takes preview frames from the camera and runs the detector on the latest one. Every buffer
     * goes back to the camera when done with, until finish. The detection thread never takes
     * mCameraLock, so stop can wait for it while holding that lock.
     */
    private class FrameDetection implements Runnable, Camera.PreviewCallback {
        private final Camera mFrameCamera;
        private final Object mLock = new Object();
        private final long mMinFrameIntervalMs;
        private boolean mActive = true;
        private byte[] mPending;
        private long mLastFrameMs;
        private int mFrameId;

        FrameDetection(Camera camera) {
            mFrameCamera = camera;
            mMinFrameIntervalMs = mRequestedFps > 0 ? (long) (1000 / mRequestedFps) : 0;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            synchronized (mLock) {
                long now = SystemClock.elapsedRealtime();
                if (!mActive || now - mLastFrameMs < mMinFrameIntervalMs) {
                    camera.addCallbackBuffer(data);
                    return;
                }
                if (mPending != null) {
                    camera.addCallbackBuffer(mPending);
                }
                mPending = data;
                mLastFrameMs = now;
                mLock.notifyAll();
            }
        }

        void finish() {
            synchronized (mLock) {
                mActive = false;
                mLock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                long timestampMs;
                synchronized (mLock) {
                    while (mActive && mPending == null) {
                        try {
                            mLock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!mActive) {
                        return;
                    }
                    data = mPending;
                    mPending = null;
                    timestampMs = mLastFrameMs;
                }
                Frame frame = new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), mPreviewWidth, mPreviewHeight, ImageFormat.NV21)
                        .setId(mFrameId++)
                        .setTimestampMillis(timestampMs)
                        .setRotation(mFrameRotation)
                        .build();
                try {
                    mDetector.receiveFrame(frame);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Face detection failed", e);
                } finally {
                    // After finish the camera may be released, so the buffer is kept.
                    synchronized (mLock) {
                        if (mActive) {
                            mFrameCamera.addCallbackBuffer(data);
                        }
                    }
                }
            }
        }
    }
}
