/*
 * Empty type with no state; only its class distinguishes it.
 */
package com.tallavia.initialscreens.util.rx;

public class RxEventKeyboardHidden {
}
