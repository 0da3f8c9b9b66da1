/*
 * Callback with one no-argument method that implementers run to change page.
 */
package com.tallavia.skinexpert.scenes.result;

public interface OnChangePageListener {

    void changeCurrentPage();
}
