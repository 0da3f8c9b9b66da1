/*
 * Empty class with no fields or methods.
 */
package com.tallavia.skinexpert;

public class DataBindingInfo {
}
