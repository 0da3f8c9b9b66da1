/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.tallavia.skinexpert.scenes.clientProfile.busEvents;

public class ConfirmEvent {
}
