/*
 * Creates LabCartViewModel instances by reading a scheduler-provider Provider and a repositories
 * Provider each time get runs. No built view model is kept.
 */
package com.galvino.launch.ui.order.labs.cart;

import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class LabCartViewModelFactory implements dagger.internal.Factory<LabCartViewModel> {
  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<Repositories> dataRepositoryProvider;

  public LabCartViewModelFactory(Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<Repositories> dataRepositoryProvider) {
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public LabCartViewModel get() {
    // The scheduler provider is passed first and the repositories second, which is the reverse of
    // the repository-first order in OrderDetailViewModelFactory. Each call builds a new view
    // model.
    return new LabCartViewModel(schedulerProviderProvider.get(), dataRepositoryProvider.get());
  }

  public static LabCartViewModelFactory create(
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<Repositories> dataRepositoryProvider) {
    // This static method wraps the constructor and keeps the argument order unchanged.
    return new LabCartViewModelFactory(schedulerProviderProvider, dataRepositoryProvider);
  }
}
