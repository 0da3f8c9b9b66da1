/*
 * Empty view and presenter interfaces that pair the result screen with its presenter.
 */
package com.tallavia.skinexpert.scenes.result;

public interface ResultContract {

    interface View {

    }

    interface Presenter {

    }
}
