/*
 * Builds the object graph behind DiRepositoryComponent: a Builder collects or defaults the two
 * modules, initialize wires one provider per binding, and repository() pulls the finished
 * Repository. The providers are chained so the Retrofit service feeds the remote data source, and
 * the local and remote sources feed the repository. Each provider is wrapped in DoubleCheck, so
 * within one component instance every binding is built once, on first request, and reused after
 * that.
 */
package com.tallavia.skinexpert.data.source;

import com.tallavia.skinexpert.app.DiAppContextModule;
import com.tallavia.skinexpert.data.source.remote.net.DiRetrofitModule;
import com.tallavia.skinexpert.data.source.remote.net.DiRetrofitModule_ProvidesRetrofitServiceFactory;
import com.tallavia.skinexpert.data.source.remote.net.RetrofitService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiRepositoryComponent implements DiRepositoryComponent {
  /**
   * All four providers are assigned once, in initialize, during construction, and are only read
   * after that.
   */
  private Provider<RetrofitService> providesRetrofitServiceProvider;

  private Provider<DataSource> providesRemoteDataSourceProvider;

  private Provider<DataSource> providesLocalDataSourceProvider;

  private Provider<Repository> providesRepositoryProvider;

  private DaggerDiRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DiRepositoryComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Wiring order matters because a provider must exist before it is passed to a dependent
    // factory. So the Retrofit provider comes before the remote source, and both sources come
    // before the repository.
    this.providesLocalDataSourceProvider =
        DoubleCheck.provider(
            DiRepositoryModule_ProvidesLocalDataSourceFactory.create(
                builder.diRepositoryModule));

    this.providesRetrofitServiceProvider =
        DoubleCheck.provider(
            DiRetrofitModule_ProvidesRetrofitServiceFactory.create(builder.diRetrofitModule));

    this.providesRemoteDataSourceProvider =
        DoubleCheck.provider(
            DiRepositoryModule_ProvidesRemoteDataSourceFactory.create(
                builder.diRepositoryModule, providesRetrofitServiceProvider));

    this.providesRepositoryProvider =
        DoubleCheck.provider(
            DiRepositoryModule_ProvidesRepositoryFactory.create(
                builder.diRepositoryModule,
                providesLocalDataSourceProvider,
                providesRemoteDataSourceProvider));
  }

  @Override
  public Repository repository() {
    // The first call builds RetrofitService, then the data sources, then the repository. Later
    // calls return the cached instance.
    return providesRepositoryProvider.get();
  }

  public static final class Builder {
    private DiRepositoryModule diRepositoryModule;

    private DiRetrofitModule diRetrofitModule;

    private Builder() {}

    public DiRepositoryComponent build() {
      // Modules the caller did not supply are created with their no-argument constructors, so
      // create() works with no setup.
      if (diRepositoryModule == null) {
        this.diRepositoryModule = new DiRepositoryModule();
      }
      if (diRetrofitModule == null) {
        this.diRetrofitModule = new DiRetrofitModule();
      }
      return new DaggerDiRepositoryComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder diAppContextModule(DiAppContextModule diAppContextModule) {
      Preconditions.checkNotNull(diAppContextModule);
      return this;
    }

    public Builder diRepositoryModule(DiRepositoryModule diRepositoryModule) {
      this.diRepositoryModule = Preconditions.checkNotNull(diRepositoryModule);
      return this;
    }

    public Builder diRetrofitModule(DiRetrofitModule diRetrofitModule) {
      this.diRetrofitModule = Preconditions.checkNotNull(diRetrofitModule);
      return this;
    }
  }
}
