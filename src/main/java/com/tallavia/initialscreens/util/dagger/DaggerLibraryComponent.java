/*
 * Builds the library's dependency graph from one AppModule and pushes shared objects into the
 * objects that need them. The Builder checks that a module was supplied. The constructor then runs
 * initialize once, wrapping every module factory in a caching provider. Each inject overload
 * forwards to a typed method that sets the needed SessionManager, SettingsManager, Router, RxBus,
 * repository or use case on an activity, fragment, view model or helper. All providers cache, so
 * every target injected by one component shares the same instances, as long as initialize is not
 * run again. The three provide methods hand the router and the session and settings managers to
 * callers that do not take injection.
 */
package com.tallavia.initialscreens.util.dagger;

import com.google.gson.Gson;
import com.tallavia.initialscreens.Builder_MembersInjector;
import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.InitialScreens_MembersInjector;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.activity.InitialActivity_MembersInjector;
import com.tallavia.initialscreens.activity.LoginActivityForResult;
import com.tallavia.initialscreens.activity.LoginActivityForResult_MembersInjector;
import com.tallavia.initialscreens.data.repository.SharedPreferencesRepository;
import com.tallavia.initialscreens.domain.usecase.DownloadTranslationsUseCase;
import com.tallavia.initialscreens.domain.usecase.LoginFinishedIntentUseCase;
import com.tallavia.initialscreens.domain.usecase.MapActionToUrlUseCase;
import com.tallavia.initialscreens.domain.usecase.MapLoginResultToActivityResultUseCase;
import com.tallavia.initialscreens.domain.usecase.MarketItemIntentUseCase;
import com.tallavia.initialscreens.domain.usecase.TranslationsAndAccessTokenUseCase;
import com.tallavia.initialscreens.fragment.ChooseModeFragment;
import com.tallavia.initialscreens.fragment.ChooseModeFragment_MembersInjector;
import com.tallavia.initialscreens.fragment.MarketSelectionFragment;
import com.tallavia.initialscreens.fragment.MarketSelectionFragment_MembersInjector;
import com.tallavia.initialscreens.fragment.OnboardingFragment;
import com.tallavia.initialscreens.fragment.OnboardingFragment_MembersInjector;
import com.tallavia.initialscreens.fragment.login.ForgotPasswordFragment;
import com.tallavia.initialscreens.fragment.login.ForgotPasswordFragment_MembersInjector;
import com.tallavia.initialscreens.fragment.login.LoginFragment;
import com.tallavia.initialscreens.fragment.login.LoginFragment_MembersInjector;
import com.tallavia.initialscreens.fragment.login.SetPasswordECFragment;
import com.tallavia.initialscreens.fragment.login.SetPasswordECFragment_MembersInjector;
import com.tallavia.initialscreens.manager.SessionManager;
import com.tallavia.initialscreens.manager.SettingsManager;
import com.tallavia.initialscreens.util.login.EcommerceManager;
import com.tallavia.initialscreens.util.routing.Router;
import com.tallavia.initialscreens.util.routing.RouterImpl;
import com.tallavia.initialscreens.util.routing.RouterImpl_MembersInjector;
import com.tallavia.initialscreens.util.rx.RxBus;
import com.tallavia.initialscreens.view.EditTextWithWhiteLine;
import com.tallavia.initialscreens.viewmodel.AbstractInitialViewModel;
import com.tallavia.initialscreens.viewmodel.AbstractInitialViewModel_MembersInjector;
import com.tallavia.initialscreens.viewmodel.ChooseModeViewModel;
import com.tallavia.initialscreens.viewmodel.ChooseModeViewModel_MembersInjector;
import com.tallavia.initialscreens.viewmodel.MarketSelectionViewModel;
import com.tallavia.initialscreens.viewmodel.MarketSelectionViewModel_MembersInjector;
import com.tallavia.initialscreens.viewmodel.OnboardingViewModel;
import com.tallavia.initialscreens.viewmodel.OnboardingViewModel_MembersInjector;
import com.tallavia.initialscreens.viewmodel.login.ForgotViewModel;
import com.tallavia.initialscreens.viewmodel.login.ForgotViewModel_MembersInjector;
import com.tallavia.initialscreens.viewmodel.login.LoginViewModel;
import com.tallavia.initialscreens.viewmodel.login.LoginViewModel_MembersInjector;
import com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel;
import com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLibraryComponent implements LibraryComponent {
  /**
   * Every provider field is assigned only in initialize and is null until the constructor has run;
   * every inject and provide method dereferences these fields.
   */
  public Provider<SessionManager> sessionManagerProvider;

  public Provider<SettingsManager> provideSettingsManagerProvider;

  public Provider<Router> providesRouterProvider;

  public Provider<MapLoginResultToActivityResultUseCase> providesMapLOginResultToActivityResultProvider;

  public Provider<Gson> gsonProvider;

  public Provider<MarketItemIntentUseCase> providesMarketItemIntentUseCaseProvider;

  public Provider<RxBus> providesRxBusProvider;

  public Provider<SharedPreferencesRepository> providesPreferencesRepositoryProvider;

  public Provider<MapActionToUrlUseCase> providesMapActionToUrlUseCaseProvider;

  public Provider<LoginFinishedIntentUseCase> providesLoginFinishedIntentUseCaseProvider;

  public Provider<DownloadTranslationsUseCase> providesDownloadTranslationsUseCaseProvider;

  public Provider<TranslationsAndAccessTokenUseCase>
      providesTranslationsAndAccessTokenUseCaseProvider;

  /**
   * Creates the providers but none of the managed objects; each object is first built on the first
   * get() of its provider, for example during an inject call.
   */
  public DaggerLibraryComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  /**
   * Callers set a module with appModule(...) and then call build(); build() refuses to proceed
   * without one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these assignments matters. gsonProvider is assigned before the market-item and
   * login-finished factories that take it. sessionManagerProvider comes before the map-action
   * factory, and the download-translations provider before the translations-and-access-token
   * factory. Moving a dependent assignment above its input would hand that factory a null
   * provider. Running initialize a second time replaces every provider, so objects fetched
   * afterwards are new and unrelated to those already injected.
   */
  public final void initialize(final AppModule appModuleParam) {
    // DoubleCheck.provider memoizes: the first get() asks the wrapped factory for an object, and
    // every later get(), from any thread, returns that same object.
    this.sessionManagerProvider =
        DoubleCheck.provider(AppModule_ProvidesSessionManagerFactory.create(appModuleParam));
    this.provideSettingsManagerProvider =
        DoubleCheck.provider(AppModule_ProvideSettingsManagerFactory.create(appModuleParam));
    this.providesRouterProvider =
        DoubleCheck.provider(AppModule_ProvidesRouterFactory.create(appModuleParam));
    this.providesMapLOginResultToActivityResultProvider =
        DoubleCheck.provider(
            AppModule_ProvidesMapLOginResultToActivityResultFactory.create(appModuleParam));
    this.gsonProvider = DoubleCheck.provider(AppModule_ProvidesGsonFactory.create(appModuleParam));
    // Receives the cached gsonProvider rather than a built Gson, which is why gsonProvider must be
    // assigned on the line above.
    this.providesMarketItemIntentUseCaseProvider =
        DoubleCheck.provider(
            AppModule_ProvidesMarketItemIntentUseCaseFactory.create(appModuleParam, gsonProvider));
    this.providesRxBusProvider =
        DoubleCheck.provider(AppModule_ProvidesRxBusFactory.create(appModuleParam));
    this.providesPreferencesRepositoryProvider =
        DoubleCheck.provider(AppModule_ProvidesPreferencesRepositoryFactory.create(appModuleParam));
    // Takes the cached sessionManagerProvider as input, so that field has to be set first, as it
    // is at the top of this method.
    this.providesMapActionToUrlUseCaseProvider =
        DoubleCheck.provider(
            AppModule_ProvidesMapActionToUrlUseCaseFactory.create(
                appModuleParam, sessionManagerProvider));
    this.providesLoginFinishedIntentUseCaseProvider =
        DoubleCheck.provider(
            AppModule_ProvidesLoginFinishedIntentUseCaseFactory.create(appModuleParam, gsonProvider));
    this.providesDownloadTranslationsUseCaseProvider =
        DoubleCheck.provider(
            AppModule_ProvidesDownloadTranslationsUseCaseFactory.create(appModuleParam));
    // Depends on the download-translations provider assigned just above; the two use cases form a
    // chain, and both are created only on first get().
    this.providesTranslationsAndAccessTokenUseCaseProvider =
        DoubleCheck.provider(
            AppModule_ProvidesTranslationsAndAccessTokenUseCaseFactory.create(
                appModuleParam, providesDownloadTranslationsUseCaseProvider));
  }

  /**
   * Java chooses the inject overload from the argument's static type. An object passed under a
   * supertype that has its own overload is therefore filled only with that supertype's members.
   */
  @Override
  public void inject(InitialActivity activity) {
    injectInitialActivity(activity);
  }

  @Override
  public void inject(LoginActivityForResult loginActivityForResult) {
    injectLoginActivityForResult(loginActivityForResult);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  @Override
  public void inject(MarketSelectionFragment marketSelectionFragment) {
    injectMarketSelectionFragment(marketSelectionFragment);
  }

  @Override
  public void inject(OnboardingFragment onboardingFragment) {
    injectOnboardingFragment(onboardingFragment);
  }

  @Override
  public void inject(ForgotPasswordFragment forgotPasswordFragment) {
    injectForgotPasswordFragment(forgotPasswordFragment);
  }

  @Override
  public void inject(SetPasswordECFragment setPasswordECFragment) {
    injectSetPasswordECFragment(setPasswordECFragment);
  }

  @Override
  public void inject(ChooseModeFragment chooseModeFragment) {
    injectChooseModeFragment(chooseModeFragment);
  }

  @Override
  public void inject(SetPasswordViewModel setPasswordViewModel) {
    injectSetPasswordViewModel(setPasswordViewModel);
  }

  @Override
  public void inject(MarketSelectionViewModel marketSelectionViewModel) {
    injectMarketSelectionViewModel(marketSelectionViewModel);
  }

  @Override
  public void inject(ForgotViewModel forgotViewModel) {
    injectForgotViewModel(forgotViewModel);
  }

  @Override
  public void inject(LoginViewModel loginViewModel) {
    injectLoginViewModel(loginViewModel);
  }

  @Override
  public void inject(OnboardingViewModel onboardingViewModel) {
    injectOnboardingViewModel(onboardingViewModel);
  }

  @Override
  public void inject(ChooseModeViewModel chooseModeViewModel) {
    injectChooseModeViewModel(chooseModeViewModel);
  }

  @Override
  public void inject(InitialScreens initialScreens) {
    injectInitialScreens(initialScreens);
  }

  @Override
  public void inject(RouterImpl router) {
    injectRouterImpl(router);
  }

  @Override
  public void inject(com.tallavia.initialscreens.Builder builder) {
    injectBuilder(builder);
  }

  /**
   * Accepts an EcommerceManager but sets nothing on it, so calling this has no effect on the
   * object.
   */
  @Override
  public void inject(EcommerceManager ecommerceManager) {}

  /**
   * Likewise sets nothing on the view; the call returns without touching it.
   */
  @Override
  public void inject(EditTextWithWhiteLine editTextWithWhiteLine) {}

  /**
   * Sets four members on the view model through its members-injector, including the chained
   * translations-and-access-token use case.
   */
  @Override
  public void inject(AbstractInitialViewModel abstractInitialViewModel) {
    injectAbstractInitialViewModel(abstractInitialViewModel);
  }

  /**
   * Returns the same Router instance that this component injects into the activities and
   * fragments, creating it on the first call if no injection has happened yet.
   */
  @Override
  public Router provideRouter() {
    return providesRouterProvider.get();
  }

  /**
   * The returned SessionManager is the very object held by every target this component injected,
   * so state changed through it is seen by them all.
   */
  @Override
  public SessionManager provideSessionManager() {
    return sessionManagerProvider.get();
  }

  @Override
  public SettingsManager provideSettingsManager() {
    return provideSettingsManagerProvider.get();
  }

  /**
   * Each typed inject method sets members through the target type's members-injector, in a fixed
   * order, and returns the same instance it was given. The target must already exist, because
   * nothing here constructs it. Each get() returns the cached object, so two activities injected
   * by one component share one Router.
   */
  public final InitialActivity injectInitialActivity(InitialActivity instance) {
    InitialActivity_MembersInjector.injectRouter(instance, providesRouterProvider.get());
    InitialActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  /**
   * This activity receives two use cases. The market-item one was built with gsonProvider as
   * input, so its first get() here may also trigger creation of the shared Gson.
   */
  public final LoginActivityForResult injectLoginActivityForResult(LoginActivityForResult instance) {
    LoginActivityForResult_MembersInjector.injectRouter(instance, providesRouterProvider.get());
    LoginActivityForResult_MembersInjector.injectMapLoginResultToActivityResultUseCase(
        instance, providesMapLOginResultToActivityResultProvider.get());
    LoginActivityForResult_MembersInjector.injectMarketItemIntentUseCase(
        instance, providesMarketItemIntentUseCaseProvider.get());
    return instance;
  }

  /**
   * LoginFragment takes the widest set of managers among the fragments: the session and settings
   * managers, the router and the bus.
   */
  public final LoginFragment injectLoginFragment(LoginFragment instance) {
    LoginFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    LoginFragment_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
    LoginFragment_MembersInjector.injectRouter(instance, providesRouterProvider.get());
    LoginFragment_MembersInjector.injectRxBus(instance, providesRxBusProvider.get());
    return instance;
  }

  /**
   * The RxBus set here is the same bus given to LoginFragment, the onboarding and choose-mode
   * screens and the view models, so events posted by one reach subscribers in the others.
   */
  public final MarketSelectionFragment injectMarketSelectionFragment(MarketSelectionFragment instance) {
    MarketSelectionFragment_MembersInjector.injectRouter(instance, providesRouterProvider.get());
    MarketSelectionFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    MarketSelectionFragment_MembersInjector.injectRxBus(instance, providesRxBusProvider.get());
    return instance;
  }

  public final OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
    OnboardingFragment_MembersInjector.injectRouter(instance, providesRouterProvider.get());
    OnboardingFragment_MembersInjector.injectRxBus(instance, providesRxBusProvider.get());
    return instance;
  }

  /**
   * This fragment and the set-password fragment below take only the router.
   */
  public final ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
    ForgotPasswordFragment_MembersInjector.injectRouter(instance, providesRouterProvider.get());
    return instance;
  }

  public final SetPasswordECFragment injectSetPasswordECFragment(SetPasswordECFragment instance) {
    SetPasswordECFragment_MembersInjector.injectRouter(instance, providesRouterProvider.get());
    return instance;
  }

  public final ChooseModeFragment injectChooseModeFragment(ChooseModeFragment instance) {
    ChooseModeFragment_MembersInjector.injectRouter(instance, providesRouterProvider.get());
    ChooseModeFragment_MembersInjector.injectRxBus(instance, providesRxBusProvider.get());
    return instance;
  }

  /**
   * SetPasswordViewModel and ForgotViewModel take the same pair of objects: the shared session
   * manager and the cached preferences repository.
   */
  public final SetPasswordViewModel injectSetPasswordViewModel(SetPasswordViewModel instance) {
    SetPasswordViewModel_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    SetPasswordViewModel_MembersInjector.injectSharedPreferencesRepository(
        instance, providesPreferencesRepositoryProvider.get());
    return instance;
  }

  public final MarketSelectionViewModel injectMarketSelectionViewModel(
      MarketSelectionViewModel instance) {
    MarketSelectionViewModel_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    MarketSelectionViewModel_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
    return instance;
  }

  public final ForgotViewModel injectForgotViewModel(ForgotViewModel instance) {
    ForgotViewModel_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ForgotViewModel_MembersInjector.injectSharedPreferencesRepository(
        instance, providesPreferencesRepositoryProvider.get());
    return instance;
  }

  /**
   * The map-action use case was created with sessionManagerProvider as its input, alongside the
   * session manager set directly on the line above.
   */
  public final LoginViewModel injectLoginViewModel(LoginViewModel instance) {
    LoginViewModel_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    LoginViewModel_MembersInjector.injectMapActionToUrlUseCase(instance, providesMapActionToUrlUseCaseProvider.get());
    LoginViewModel_MembersInjector.injectRxBus(instance, providesRxBusProvider.get());
    LoginViewModel_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
    return instance;
  }

  /**
   * The onboarding view model takes only the shared bus.
   */
  public final OnboardingViewModel injectOnboardingViewModel(OnboardingViewModel instance) {
    OnboardingViewModel_MembersInjector.injectRxBus(instance, providesRxBusProvider.get());
    return instance;
  }

  /**
   * ChooseModeViewModel takes the same map-action use case instance as LoginViewModel, because
   * both read the one cached provider.
   */
  public final ChooseModeViewModel injectChooseModeViewModel(ChooseModeViewModel instance) {
    ChooseModeViewModel_MembersInjector.injectMapActionToUrlUseCase(instance, providesMapActionToUrlUseCaseProvider.get());
    ChooseModeViewModel_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
    return instance;
  }

  /**
   * InitialScreens takes both intent use cases. Each was created with the shared gsonProvider as
   * its input, so Gson is built on the first of these gets if it does not exist yet.
   */
  public final InitialScreens injectInitialScreens(InitialScreens instance) {
    InitialScreens_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    InitialScreens_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
    InitialScreens_MembersInjector.injectMarketItemIntentUseCase(
        instance, providesMarketItemIntentUseCaseProvider.get());
    InitialScreens_MembersInjector.injectLoginFinishedIntentUseCase(
        instance, providesLoginFinishedIntentUseCaseProvider.get());
    return instance;
  }

  /**
   * Sets only the bus on a RouterImpl passed in by the caller. The Router returned by
   * provideRouter comes from AppModule's factory instead, and this method never touches it.
   */
  public final RouterImpl injectRouterImpl(RouterImpl instance) {
    RouterImpl_MembersInjector.injectRxBus(instance, providesRxBusProvider.get());
    return instance;
  }

  /**
   * Fully qualified because the nested DaggerLibraryComponent.Builder shares the simple name
   * Builder; this parameter is the library's own Builder type from the root package.
   */
  public final com.tallavia.initialscreens.Builder injectBuilder(
      com.tallavia.initialscreens.Builder instance) {
    Builder_MembersInjector.injectPreferencesRepository(
        instance, providesPreferencesRepositoryProvider.get());
    return instance;
  }

  public final AbstractInitialViewModel injectAbstractInitialViewModel(
      AbstractInitialViewModel instance) {
    AbstractInitialViewModel_MembersInjector.injectSessionManager(
        instance, sessionManagerProvider.get());
    AbstractInitialViewModel_MembersInjector.injectRxBus(instance, providesRxBusProvider.get());
    AbstractInitialViewModel_MembersInjector.injectLoginFinishedIntentUseCase(
        instance, providesLoginFinishedIntentUseCaseProvider.get());
    AbstractInitialViewModel_MembersInjector.injectTranslationsAndAccessTokenUseCase(
        instance, providesTranslationsAndAccessTokenUseCaseProvider.get());
    return instance;
  }

  /**
   * Holds the one required AppModule until build() creates the component.
   */
  public static final class Builder {
    public AppModule appModule;

    public Builder() {}

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws a NullPointerException on null, so passing null fails here rather than
      // later in build(). A second call replaces the stored module, and only the last one is used.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public LibraryComponent build() {
      // Throws an IllegalStateException naming AppModule when appModule(...) was never called, so
      // no component can exist without a module.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Each build() creates a new component with its own cached providers. Whether two builds end
      // up sharing objects depends only on what the AppModule factories return.
      return new DaggerLibraryComponent(appModule);
    }
  }
}
