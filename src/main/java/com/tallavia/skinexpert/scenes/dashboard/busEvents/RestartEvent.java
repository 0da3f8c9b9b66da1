/*
 * Empty event type with no fields, so its class alone carries the meaning.
 */
package com.tallavia.skinexpert.scenes.dashboard.busEvents;

public class RestartEvent {
}
