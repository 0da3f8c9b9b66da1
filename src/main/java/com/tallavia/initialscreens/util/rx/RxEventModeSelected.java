/*
 * Stateless empty class; any meaning comes from its type alone.
 */
package com.tallavia.initialscreens.util.rx;

public class RxEventModeSelected {
}
