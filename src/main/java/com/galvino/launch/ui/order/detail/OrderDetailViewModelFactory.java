/*
 * Builds OrderDetailViewModel objects on demand from two javax.inject Providers, one for
 * repositories and one for the sticky event bus. The Providers are held until get is called.
 */
package com.galvino.launch.ui.order.detail;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;

import javax.inject.Provider;

public final class OrderDetailViewModelFactory implements dagger.internal.Factory<OrderDetailViewModel> {
  private final Provider<Repositories> dataRepositoryProvider;

  private final Provider<StickyEventBus<Object>> eventBusProvider;

  public OrderDetailViewModelFactory(Provider<Repositories> dataRepositoryProvider,
      Provider<StickyEventBus<Object>> eventBusProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public OrderDetailViewModel get() {
    // Each call asks both providers again and constructs a new view model, so this factory caches
    // nothing. Whether the repository and bus are shared between view models depends only on what
    // the providers return.
    return new OrderDetailViewModel(dataRepositoryProvider.get(), eventBusProvider.get());
  }

  public static OrderDetailViewModelFactory create(Provider<Repositories> dataRepositoryProvider,
      Provider<StickyEventBus<Object>> eventBusProvider) {
    // This static method gives the same result as calling the constructor directly.
    return new OrderDetailViewModelFactory(dataRepositoryProvider, eventBusProvider);
  }
}
