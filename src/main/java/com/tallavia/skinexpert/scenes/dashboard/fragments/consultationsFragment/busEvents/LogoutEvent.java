/*
 * Empty class with no fields or methods, so any meaning it carries lies in its type alone.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.consultationsFragment.busEvents;

public class LogoutEvent {
}
