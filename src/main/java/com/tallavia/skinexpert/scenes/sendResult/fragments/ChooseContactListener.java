/*
 * Callback for a chosen contact string and its type. Because it extends Serializable, an
 * implementation can be stored in a Bundle.
 */
package com.tallavia.skinexpert.scenes.sendResult.fragments;

import java.io.Serializable;

public interface ChooseContactListener extends Serializable {

    void chooseContact(String contact, Integer type);

}
