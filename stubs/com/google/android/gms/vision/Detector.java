package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Stand-in for com.google.android.gms.vision.Detector (play-services-vision needs Play services
 * to detect anything): finds items of type T in a Frame. detect() works on one frame;
 * receiveFrame() runs detect() and hands the result to the Processor set with setProcessor.
 */
public abstract class Detector<T> {

    private final Object mProcessorLock = new Object();
    private Processor<T> mProcessor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        synchronized (mProcessorLock) {
            if (mProcessor != null) {
                mProcessor.release();
            }
            mProcessor = processor;
        }
    }

    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        synchronized (mProcessorLock) {
            if (mProcessor != null) {
                mProcessor.receiveDetections(new Detections<>(items));
            }
        }
    }

    public void release() {
        synchronized (mProcessorLock) {
            if (mProcessor != null) {
                mProcessor.release();
                mProcessor = null;
            }
        }
    }

    /**
     * Receives the results of each frame passed to receiveFrame.
     */
    public interface Processor<T> {

        void receiveDetections(Detections<T> detections);

        void release();
    }

    /**
     * The items found in one frame, keyed by their id.
     */
    public static class Detections<T> {

        private final SparseArray<T> mItems;

        public Detections(SparseArray<T> items) {
            mItems = items;
        }

        public SparseArray<T> getDetectedItems() {
            return mItems;
        }
    }
}
