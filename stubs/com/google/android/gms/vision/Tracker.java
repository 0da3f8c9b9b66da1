package com.google.android.gms.vision;

/**
 * Stand-in for com.google.android.gms.vision.Tracker (play-services-vision): follows one detected
 * item across frames. MultiProcessor calls onNewItem when the item first shows up, onUpdate for
 * each frame that has it, onMissing for a frame without it, and onDone once it is gone for good.
 * Subclasses override what they need.
 */
public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
