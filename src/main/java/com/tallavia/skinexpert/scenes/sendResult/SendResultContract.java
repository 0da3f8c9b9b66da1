/*
 * Pairs a view interface with no methods and a presenter that sends a client's request body by
 * client id.
 */
package com.tallavia.skinexpert.scenes.sendResult;

import com.tallavia.skinexpert.data.source.body.ClientRequestBody;

public interface SendResultContract {

    interface View {

    }

    interface Presenter {
        void sendResult(int clientId, ClientRequestBody clientRequestBody);
    }
}
