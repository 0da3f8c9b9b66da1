/*
 * Builds the SendResultActivity injector from two inputs, a presenter module and a repository
 * component, and Builder.build requires both. initialize wires a chain of providers once. The
 * repository provider asks the repository component on each call. The presenter factory passes
 * that repository to the module. The members injector pulls from the presenter provider when
 * injectSendResult runs. Each request to the presenter provider constructs a new
 * SendResultPresenter.
 */
package com.tallavia.skinexpert.scenes.sendResult.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.sendResult.SendResultActivity;
import com.tallavia.skinexpert.scenes.sendResult.SendResultActivity_MembersInjector;
import com.tallavia.skinexpert.scenes.sendResult.SendResultContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class DaggerDiSendResultActivityComponent implements DiSendResultActivityComponent {
    private MembersInjector<SendResultActivity> sendResultActivityMembersInjector;

    private Provider<Repository> repositoryProvider;

    private Provider<SendResultContract.Presenter> providesSendResultPresenterProvider;

    private DaggerDiSendResultActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.repositoryProvider =
                new Factory<Repository>() {
                    // The repository component is copied from the builder when initialize runs, so
                    // the builder's field must already be set, which build checks.
                    private final DiRepositoryComponent diRepositoryComponent = builder.diRepositoryComponent;

                    @Override
                    public Repository get() {
                        // A null repository from the component fails here with a
                        // NullPointerException carrying this message, instead of reaching the
                        // presenter.
                        return Preconditions.checkNotNull(
                                diRepositoryComponent.repository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Order matters: this factory captures repositoryProvider, so that provider has to be
        // assigned first.
        this.providesSendResultPresenterProvider = DiSendResultPresenterModule_ProvidesSendResultPresenterFactory.create(builder.diSendResultPresenterModule, repositoryProvider);

        this.sendResultActivityMembersInjector =
                SendResultActivity_MembersInjector.create(providesSendResultPresenterProvider);
    }

    @Override
    public void injectSendResult(SendResultActivity sendResultActivity) {
        sendResultActivityMembersInjector.injectMembers(sendResultActivity);
    }

    public static final class Builder {
        private DiRepositoryComponent diRepositoryComponent;

        private DiSendResultPresenterModule diSendResultPresenterModule;

        private Builder() {
        }

        /**
         * Neither input has a default, so a missing one fails here with an IllegalStateException
         * rather than later at injection.
         */
        public DiSendResultActivityComponent build() {
            if (diSendResultPresenterModule == null) {
                throw new IllegalStateException(
                        DiSendResultPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (diRepositoryComponent == null) {
                throw new IllegalStateException(DiRepositoryComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDiSendResultActivityComponent(this);
        }

        public Builder diSendResultPresenterModule(DiSendResultPresenterModule diSendResultPresenterModule) {
            // A null argument throws at once, so build's null checks only catch a setter that was
            // never called.
            this.diSendResultPresenterModule = Preconditions.checkNotNull(diSendResultPresenterModule);
            return this;
        }

        public Builder diRepositoryComponent(DiRepositoryComponent diRepositoryComponent) {
            this.diRepositoryComponent = Preconditions.checkNotNull(diRepositoryComponent);
            return this;
        }
    }
}
