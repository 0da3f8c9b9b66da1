/*
 * Groups the edit-contact View and Presenter roles; both interfaces declare no methods.
 */
package com.tallavia.skinexpert.scenes.editContact;

public interface EditContactContract {

    interface View{

    }

    interface Presenter{

    }
}
