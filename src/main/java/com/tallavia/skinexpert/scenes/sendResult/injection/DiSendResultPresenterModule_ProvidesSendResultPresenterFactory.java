/*
 * Provider that builds a presenter on each get. It fetches a repository from repositoryProvider
 * and passes it to the module's provides method. create is the entry point the component uses.
 */
package com.tallavia.skinexpert.scenes.sendResult.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.sendResult.SendResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class DiSendResultPresenterModule_ProvidesSendResultPresenterFactory implements Factory<SendResultContract.Presenter> {
    private final DiSendResultPresenterModule module;

    private final Provider<Repository> repositoryProvider;

    public DiSendResultPresenterModule_ProvidesSendResultPresenterFactory(
            DiSendResultPresenterModule module, Provider<Repository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SendResultContract.Presenter get() {
        // The repository is fetched anew on each get. A null presenter from the module throws a
        // NullPointerException with this message instead of being injected.
        return Preconditions.checkNotNull(
                module.providesSendResultPresenter(repositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SendResultContract.Presenter> create(
            DiSendResultPresenterModule module, Provider<Repository> repositoryProvider) {
        return new DiSendResultPresenterModule_ProvidesSendResultPresenterFactory(module, repositoryProvider);
    }
}
