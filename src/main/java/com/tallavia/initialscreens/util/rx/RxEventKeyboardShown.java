/*
 * Empty type without fields; only its class identity carries meaning.
 */
package com.tallavia.initialscreens.util.rx;

public class RxEventKeyboardShown {
}
