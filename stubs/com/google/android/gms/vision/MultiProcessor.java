/*
 * Passes each frame's detections to one tracker per item id, creating trackers through the factory
 * and ending them after too many missed frames in a row.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * Stand-in for com.google.android.gms.vision.MultiProcessor (play-services-vision): a Processor
 * that keeps one Tracker per item id, made by the Factory when the id first appears. An id missing
 * from more than MAX_GAP_FRAMES frames in a row ends its tracker (onDone).
 */
public class MultiProcessor<T> implements Detector.Processor<T> {

    /**
     * The gap is fixed in this stub, while the library's Builder also offers setMaxGapFrames to
     * change it.
     */
    private static final int MAX_GAP_FRAMES = 3;

    private final Factory<T> mFactory;
    private final SparseArray<Tracker<T>> mTrackers = new SparseArray<>();
    private final SparseIntArray mMissedFrames = new SparseIntArray();

    private MultiProcessor(Factory<T> factory) {
        mFactory = factory;
    }

    @Override
    public synchronized void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            Tracker<T> tracker = mTrackers.get(id);
            if (tracker == null) {
                tracker = mFactory.create(item);
                if (tracker == null) {
                    continue;
                }
                mTrackers.put(id, tracker);
                tracker.onNewItem(id, item);
            }
            mMissedFrames.delete(id);
            tracker.onUpdate(detections, item);
        }
        for (int i = mTrackers.size() - 1; i >= 0; i--) {
            int id = mTrackers.keyAt(i);
            if (items.indexOfKey(id) >= 0) {
                continue;
            }
            int missed = mMissedFrames.get(id) + 1;
            Tracker<T> tracker = mTrackers.valueAt(i);
            if (missed > MAX_GAP_FRAMES) {
                mTrackers.removeAt(i);
                mMissedFrames.delete(id);
                tracker.onDone();
            } else {
                mMissedFrames.put(id, missed);
                tracker.onMissing(detections);
            }
        }
    }

    @Override
    public synchronized void release() {
        for (int i = 0; i < mTrackers.size(); i++) {
            mTrackers.valueAt(i).onDone();
        }
        mTrackers.clear();
        mMissedFrames.clear();
    }

    /**
     * Makes the tracker for a newly seen item.
     */
    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {

        private final Factory<T> mFactory;

        public Builder(Factory<T> factory) {
            if (factory == null) {
                throw new IllegalArgumentException("No factory supplied.");
            }
            mFactory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(mFactory);
        }
    }
}
