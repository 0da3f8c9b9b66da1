/*
 * Callback interface with a single no-argument editEvent notification.
 */
package com.tallavia.skinexpert.scenes.newEditEvent;

public interface EventModifiedListener {
    public void editEvent();
}
