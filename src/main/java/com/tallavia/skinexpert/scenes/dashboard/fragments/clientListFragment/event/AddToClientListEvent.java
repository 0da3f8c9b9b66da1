/*
 * Holds one ClientListData value as a mutable event object. The constructor sets the value, the
 * getter reads it and the setter replaces it.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.clientListFragment.event;

import com.tallavia.skinexpert.scenes.dashboard.fragments.clientListFragment.ClientListData;

public class AddToClientListEvent {
    ClientListData clientListData;

    public AddToClientListEvent(ClientListData clientListData) {
        this.clientListData = clientListData;
    }

    public ClientListData getClientListData() {
        return clientListData;
    }

    public void setClientListData(ClientListData clientListData) {
        this.clientListData = clientListData;
    }
}
