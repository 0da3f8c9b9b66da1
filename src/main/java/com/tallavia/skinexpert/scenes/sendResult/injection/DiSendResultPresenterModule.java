/*
 * Supplies the SendResult presenter, tying it to the activity given at construction and to the
 * repository the component provides.
 */
package com.tallavia.skinexpert.scenes.sendResult.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.sendResult.SendResultActivity;
import com.tallavia.skinexpert.scenes.sendResult.SendResultContract;
import com.tallavia.skinexpert.scenes.sendResult.SendResultPresenter;

import dagger.Provides;

@dagger.Module
public class DiSendResultPresenterModule {

    @SuppressWarnings("unused")
    private static final String TAG = DiSendResultPresenterModule.class.getSimpleName();

    private final SendResultContract.View mView;

    public DiSendResultPresenterModule(SendResultActivity bnView) {
        mView = bnView;
    }

    @Provides
    public SendResultContract.Presenter providesSendResultPresenter(Repository repository) {
        return new SendResultPresenter(repository, mView);
    }
}
