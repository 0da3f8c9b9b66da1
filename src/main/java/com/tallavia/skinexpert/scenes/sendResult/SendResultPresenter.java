/*
 * Forwards each send request to Repository.updateClient, passing the client id and body unchanged.
 */
package com.tallavia.skinexpert.scenes.sendResult;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.data.source.body.ClientRequestBody;

public class SendResultPresenter implements SendResultContract.Presenter {

    private static final String TAG = SendResultPresenter.class.getSimpleName();
    private Repository mRepository;
    private SendResultContract.View mSendResultView;

    public SendResultPresenter(Repository repository, SendResultContract.View sendResultView) {
        this.mRepository = repository;
        mSendResultView = sendResultView;
    }

    @Override
    public void sendResult(int clientId, ClientRequestBody clientRequestBody) {
        // Returns nothing and reports nothing back, so any outcome has to reach the screen another
        // way, such as the activity's UpdateClientEvent subscriber.
        mRepository.updateClient(clientId, clientRequestBody);
    }
}
