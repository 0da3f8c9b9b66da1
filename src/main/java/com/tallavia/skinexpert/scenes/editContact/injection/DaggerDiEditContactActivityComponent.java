/*
 * Wires the edit-contact screen's injection. A builder collects a presenter module and a
 * repository component, and build() refuses to continue unless both are set. initialize() then
 * chains three objects: a repository provider that asks the repository component on every get(), a
 * presenter factory that hands that repository to the module, and a members injector that writes
 * the presenter into an activity. Nothing in the chain holds on to a result, so each injection
 * asks for the repository again and gets a new presenter.
 */
package com.tallavia.skinexpert.scenes.editContact.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.editContact.EditContactActivity;
import com.tallavia.skinexpert.scenes.editContact.EditContactActivity_MembersInjector;
import com.tallavia.skinexpert.scenes.editContact.EditContactContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiEditContactActivityComponent implements DiEditContactActivityComponent {
  private Provider<Repository> repositoryProvider;

  private Provider<EditContactContract.Presenter> providesEditContactPresenterProvider;

  private MembersInjector<EditContactActivity> editContactActivityMembersInjector;

  private DaggerDiEditContactActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: the presenter factory captures repositoryProvider, and the injector
   * captures the presenter factory, so each one must be assigned before the next line reads it or
   * it would capture null.
   */
  private void initialize(final Builder builder) {

    this.repositoryProvider =
        new Factory<Repository>() {
          // The component is copied out of the builder once, at setup, so later changes to the
          // builder never reach this provider.
          private final DiRepositoryComponent diRepositoryComponent =
              builder.diRepositoryComponent;

          @Override
          public Repository get() {
            // If the repository component returns null, this throws NullPointerException rather
            // than passing null on to the presenter.
            return Preconditions.checkNotNull(
                diRepositoryComponent.repository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providesEditContactPresenterProvider =
        DiEditContactPresenterModule_ProvidesEditContactPresenterFactory.create(
            builder.diEditContactPresenterModule, repositoryProvider);

    this.editContactActivityMembersInjector =
        EditContactActivity_MembersInjector.create(providesEditContactPresenterProvider);
  }

  @Override
  public void injectEditContact(EditContactActivity activity) {
    editContactActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DiEditContactPresenterModule diEditContactPresenterModule;

    private DiRepositoryComponent diRepositoryComponent;

    private Builder() {}

    /**
     * Each of the two parts is required, and a missing one fails here with IllegalStateException
     * naming its class, rather than later during injection.
     */
    public DiEditContactActivityComponent build() {
      if (diEditContactPresenterModule == null) {
        throw new IllegalStateException(
            DiEditContactPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (diRepositoryComponent == null) {
        throw new IllegalStateException(
            DiRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiEditContactActivityComponent(this);
    }

    /**
     * checkNotNull throws at this call when given null, so a null argument fails before build() is
     * ever reached.
     */
    public Builder diEditContactPresenterModule(
        DiEditContactPresenterModule diEditContactPresenterModule) {
      this.diEditContactPresenterModule =
          Preconditions.checkNotNull(diEditContactPresenterModule);
      return this;
    }

    public Builder diRepositoryComponent(DiRepositoryComponent diRepositoryComponent) {
      this.diRepositoryComponent = Preconditions.checkNotNull(diRepositoryComponent);
      return this;
    }
  }
}
