/*
 * Builds a PaymentStateViewModel from a Repositories Provider that is kept until a view model is
 * needed.
 */
package com.galvino.launch.ui.order.placed;

import com.galvino.launch.repository.Repositories;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentStateViewModel_Factory implements Factory<PaymentStateViewModel> {
  /**
   * The Provider itself is kept rather than a Repositories value, so the lookup waits until each
   * get() call.
   */
  private final Provider<Repositories> provider;

  public PaymentStateViewModel_Factory(Provider<Repositories> provider) {
    this.provider = provider;
  }

  @Override
  public PaymentStateViewModel get() {
    // Each call returns a new view model, built with whatever the provider yields at that moment.
    return new PaymentStateViewModel(provider.get());
  }

  public static PaymentStateViewModel_Factory create(Provider<Repositories> provider) {
    return new PaymentStateViewModel_Factory(provider);
  }
}
