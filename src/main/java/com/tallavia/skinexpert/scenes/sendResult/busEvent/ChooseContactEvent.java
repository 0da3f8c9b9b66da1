/*
 * Holds one chosen ContactData on the event bus. The contact adapter fills it in and posts it when
 * a row is tapped.
 */
package com.tallavia.skinexpert.scenes.sendResult.busEvent;

import com.tallavia.skinexpert.scenes.sendResult.fragments.ContactData;

public class ChooseContactEvent {

    ContactData mContactData;

    public ContactData getContactData() {
        return mContactData;
    }

    public void setContactData(ContactData contactData) {
        this.mContactData = contactData;
    }
}
