package com.tallavia.skinexpert.scenes.comparefeatures.view;

import android.view.MotionEvent;

/**
 * A thin view of a MotionEvent for the gesture code: the action and the positions of the first or
 * of a given pointer.
 */
public class WrapMotionEvent {

    private final MotionEvent mEvent;

    private WrapMotionEvent(MotionEvent event) {
        mEvent = event;
    }

    public static WrapMotionEvent wrap(MotionEvent event) {
        return new WrapMotionEvent(event);
    }

    public int getAction() {
        return mEvent.getAction();
    }

    public float getX() {
        return mEvent.getX();
    }

    public float getY() {
        return mEvent.getY();
    }

    public float getX(int pointerIndex) {
        return mEvent.getX(pointerIndex);
    }

    public float getY(int pointerIndex) {
        return mEvent.getY(pointerIndex);
    }
}
