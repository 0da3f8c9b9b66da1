/*
 * Assembles TranslationsAndAccessTokenUseCase for Dagger from the stored AppModule and a
 * DownloadTranslationsUseCase supplied by a Provider. On each get() the download use case is
 * resolved first and then passed to AppModule.providesTranslationsAndAccessTokenUseCase. Any
 * Provider fits, for instance an AppModule_ProvidesDownloadTranslationsUseCaseFactory built on the
 * same module.
 */
package com.tallavia.initialscreens.util.dagger;

import com.tallavia.initialscreens.domain.usecase.DownloadTranslationsUseCase;
import com.tallavia.initialscreens.domain.usecase.TranslationsAndAccessTokenUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesTranslationsAndAccessTokenUseCaseFactory implements Factory<TranslationsAndAccessTokenUseCase> {
  public final AppModule module;

  /**
   * Resolved inside get() rather than at construction, so the download use case is created only
   * when this use case is requested.
   */
  public final Provider<DownloadTranslationsUseCase> downloadTranslationsUseCaseProvider;

  public AppModule_ProvidesTranslationsAndAccessTokenUseCaseFactory(AppModule module,
      Provider<DownloadTranslationsUseCase> downloadTranslationsUseCaseProvider) {
    this.module = module;
    this.downloadTranslationsUseCaseProvider = downloadTranslationsUseCaseProvider;
  }

  @Override
  public TranslationsAndAccessTokenUseCase get() {
    return providesTranslationsAndAccessTokenUseCase(module, downloadTranslationsUseCaseProvider.get());
  }

  public static AppModule_ProvidesTranslationsAndAccessTokenUseCaseFactory create(AppModule module,
      Provider<DownloadTranslationsUseCase> downloadTranslationsUseCaseProvider) {
    return new AppModule_ProvidesTranslationsAndAccessTokenUseCaseFactory(module, downloadTranslationsUseCaseProvider);
  }

  /**
   * Lets a caller supply an existing DownloadTranslationsUseCase directly; a null result from the
   * module throws NullPointerException rather than being returned.
   */
  public static TranslationsAndAccessTokenUseCase providesTranslationsAndAccessTokenUseCase(
      AppModule instance, DownloadTranslationsUseCase downloadTranslationsUseCase) {
    return Preconditions.checkNotNull(instance.providesTranslationsAndAccessTokenUseCase(downloadTranslationsUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
