/*
 * Dagger component that injects the dashboard presenter into a DashboardActivity, built from two
 * inputs: a DiDashboardPresenterModule holding the view and a DiRepositoryComponent supplying the
 * Repository. The Builder collects both inputs and build validates them. The constructor then
 * chains three objects once: a repository provider, a presenter factory fed by that provider, and
 * a members injector fed by the factory. injectDashboard hands the activity to that injector. No
 * provider caches, so each presenter request asks the repository component again and creates a new
 * DashboardPresenter.
 */
package com.tallavia.skinexpert.scenes.dashboard.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity_MembersInjector;
import com.tallavia.skinexpert.scenes.dashboard.DashboardContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiDashboardActivityComponent implements DiDashboardActivityComponent {
  private MembersInjector<DashboardActivity> dashboardActivityMembersInjector;

  private Provider<Repository> repositoryProvider;

  private Provider<DashboardContract.Presenter> providesDashboardPresenterProvider;

  private DaggerDiDashboardActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryProvider =
        new Factory<Repository>() {
          // The reference is copied at wiring time, so setting the builder again after build does
          // not affect this provider.
          private final DiRepositoryComponent diRepositoryComponent =
              builder.diRepositoryComponent;

          @Override
          public Repository get() {
            // A null repository from the component fails here with NullPointerException and this
            // message, on each get rather than at build time.
            return Preconditions.checkNotNull(
                diRepositoryComponent.repository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // This must come after repositoryProvider is assigned, because create captures the provider
    // reference exactly as it is passed.
    this.providesDashboardPresenterProvider =
        DiDashboardPresenterModule_ProvidesDashboardPresenterFactory.create(
            builder.diDashboardPresenterModule, repositoryProvider);

    // Built last for the same reason: it needs the presenter provider to be in place already.
    this.dashboardActivityMembersInjector =
        DashboardActivity_MembersInjector.create(providesDashboardPresenterProvider);
  }

  @Override
  public void injectDashboard(DashboardActivity dashboardActivity) {
    dashboardActivityMembersInjector.injectMembers(dashboardActivity);
  }

  public static final class Builder {
    private DiDashboardPresenterModule diDashboardPresenterModule;

    private DiRepositoryComponent diRepositoryComponent;

    private Builder() {}

    public DiDashboardActivityComponent build() {
      // Both inputs are required; a missing one fails at build with IllegalStateException naming
      // its class, before any wiring runs.
      if (diDashboardPresenterModule == null) {
        throw new IllegalStateException(
            DiDashboardPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (diRepositoryComponent == null) {
        throw new IllegalStateException(
            DiRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiDashboardActivityComponent(this);
    }

    public Builder diDashboardPresenterModule(
        DiDashboardPresenterModule diDashboardPresenterModule) {
      // Passing null fails right away with NullPointerException instead of surfacing later at
      // build.
      this.diDashboardPresenterModule =
          Preconditions.checkNotNull(diDashboardPresenterModule);
      return this;
    }

    public Builder diRepositoryComponent(DiRepositoryComponent diRepositoryComponent) {
      this.diRepositoryComponent =
          Preconditions.checkNotNull(diRepositoryComponent);
      return this;
    }
  }
}
