/*
 * Implements the product detail injection component. initialize wires three pieces: a repository
 * provider that reads from the supplied repository component, a presenter factory that feeds that
 * repository into the presenter module, and a members injector for the activity. Instances come
 * only from Builder, which needs both the presenter module and the repository component before
 * build succeeds. injectProductDetail then hands each activity to that injector.
 */
package com.tallavia.skinexpert.scenes.productDetail.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.productDetail.ProductDetailActivity;
import com.tallavia.skinexpert.scenes.productDetail.ProductDetailActivity_MembersInjector;
import com.tallavia.skinexpert.scenes.productDetail.ProductDetailContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiProductDetailActivityComponent implements DiProductDetailActivityComponent {
  private MembersInjector<ProductDetailActivity> productDetailActivityMembersInjector;

  private Provider<ProductDetailContract.Presenter> providesProductDetailPresenterProvider;

  private Provider<Repository> repositoryProvider;

  private DaggerDiProductDetailActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three providers are created in dependency order: the presenter factory captures
   * repositoryProvider, and the injector captures the presenter factory, so reordering these steps
   * would pass null references.
   */
  private void initialize(final Builder builder) {

    // Nothing is cached here: each get asks the repository component again, and fails with a
    // NullPointerException if it returns null.
    this.repositoryProvider =
        new Factory<Repository>() {
          private final DiRepositoryComponent diRepositoryComponent = builder.diRepositoryComponent;

          @Override
          public Repository get() {
            return Preconditions.checkNotNull(
                diRepositoryComponent.repository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providesProductDetailPresenterProvider =
        DiProductDetailPresenterModule_ProvidesProductDetailPresenterFactory.create(
            builder.diProductDetailPresenterModule, repositoryProvider);

    this.productDetailActivityMembersInjector =
        ProductDetailActivity_MembersInjector.create(providesProductDetailPresenterProvider);
  }

  @Override
  public void injectProductDetail(ProductDetailActivity activity) {
    // Delegates to the members injector built in initialize, which draws from the presenter
    // factory.
    productDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DiProductDetailPresenterModule diProductDetailPresenterModule;

    private DiRepositoryComponent diRepositoryComponent;

    private Builder() {}

    /**
     * Both dependencies are mandatory, and the first missing one is reported by class name in an
     * IllegalStateException.
     */
    public DiProductDetailActivityComponent build() {
      if (diProductDetailPresenterModule == null) {
        throw new IllegalStateException(
            DiProductDetailPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (diRepositoryComponent == null) {
        throw new IllegalStateException(
            DiRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiProductDetailActivityComponent(this);
    }

    /**
     * Null arguments are rejected immediately, so build's null checks only catch setters that were
     * never called.
     */
    public Builder diProductDetailPresenterModule(
        DiProductDetailPresenterModule diProductDetailPresenterModule) {
      this.diProductDetailPresenterModule =
          Preconditions.checkNotNull(diProductDetailPresenterModule);
      return this;
    }

    public Builder diRepositoryComponent(DiRepositoryComponent diRepositoryComponent) {
      this.diRepositoryComponent = Preconditions.checkNotNull(diRepositoryComponent);
      return this;
    }
  }
}
