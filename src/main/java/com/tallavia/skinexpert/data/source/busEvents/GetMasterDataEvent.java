package com.tallavia.skinexpert.data.source.busEvents;

/**
 * Posted when a master-data load has ended, with true when the data was stored. The splash screen
 * only waits for it; it does not read the status.
 */
public class GetMasterDataEvent {
    private final boolean status;

    public GetMasterDataEvent(boolean status) {
        this.status = status;
    }
}
