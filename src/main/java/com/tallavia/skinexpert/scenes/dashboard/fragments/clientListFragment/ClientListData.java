package com.tallavia.skinexpert.scenes.dashboard.fragments.clientListFragment;

/**
 * The payload type of AddToClientListEvent. Nothing creates one or reads from it, so it has no
 * members.
 */
public class ClientListData {
}
