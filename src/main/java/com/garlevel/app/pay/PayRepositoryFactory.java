/*
 * Builds a PayRepository by taking a PayApi from apiProvider on each get and handing it to
 * module.provideRepository. In DaggerPayComponent that provider is the DoubleCheck one, so
 * repositories share one PayApi. A null result throws a NullPointerException with the given
 * message.
 */
package com.garlevel.app.pay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PayRepositoryFactory implements Factory<PayRepository> {
  private final PayModule module;

  private final Provider<PayApi> apiProvider;

  public PayRepositoryFactory(PayModule module, Provider<PayApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public PayRepository get() {
    return proxyProvideRepository(module, apiProvider.get());
  }

  public static PayRepositoryFactory create(PayModule module, Provider<PayApi> apiProvider) {
    return new PayRepositoryFactory(module, apiProvider);
  }

  public static PayRepository proxyProvideRepository(PayModule instance, PayApi api) {
    return Preconditions.checkNotNull(instance.provideRepository(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
