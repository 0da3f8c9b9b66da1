/*
 * Gives Dagger the RxBus by delegating each get() to AppModule.providesRxBus.
 */
package com.tallavia.initialscreens.util.dagger;

import com.tallavia.initialscreens.util.rx.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesRxBusFactory implements Factory<RxBus> {
  public final AppModule module;

  public AppModule_ProvidesRxBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    return providesRxBus(module);
  }

  public static AppModule_ProvidesRxBusFactory create(AppModule module) {
    return new AppModule_ProvidesRxBusFactory(module);
  }

  /**
   * Whether consumers share one bus depends on AppModule returning the same instance, since this
   * factory keeps no copy; null is rejected with NullPointerException.
   */
  public static RxBus providesRxBus(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
