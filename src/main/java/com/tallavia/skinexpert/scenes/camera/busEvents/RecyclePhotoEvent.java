package com.tallavia.skinexpert.scenes.camera.busEvents;

/**
 * Has no fields; the camera screen subscribes to its type only.
 */
public class RecyclePhotoEvent {
}
