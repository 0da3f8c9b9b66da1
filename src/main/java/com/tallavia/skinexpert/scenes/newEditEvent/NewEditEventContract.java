/*
 * Groups the View and Presenter interfaces for the event screen; both are empty and serve as
 * injection types.
 */
package com.tallavia.skinexpert.scenes.newEditEvent;

public interface NewEditEventContract {

    interface View {
    }

    interface Presenter {

    }
}
