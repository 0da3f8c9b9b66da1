/*
 * Groups the View and Presenter interfaces that ClientProfileActivity and ClientProfilePresenter
 * implement; neither declares any methods.
 */
package com.tallavia.skinexpert.scenes.clientProfile;

public interface ClientProfileContract {

    interface View {
    }

    interface Presenter {
    }
}
