package com.rm.freedrawview;

/**
 * Stand-in for com.rm.freedrawview.PathDrawnListener (FreeDrawView, not served by the registry):
 * told when a stroke starts (finger down) and when it is finished (finger up).
 */
public interface PathDrawnListener {

    void onNewPathDrawn();

    void onPathStart();
}
