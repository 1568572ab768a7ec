/*
 * Builds a PrescriptionsViewModel on each get() call, taking Repositories from the stored Provider
 * at that moment rather than at construction.
 */
package com.galvino.launch.ui.profile.myPrescriptions.prescriptions;

import com.galvino.launch.repository.Repositories;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PrescriptionsViewModel_Factory implements Factory<PrescriptionsViewModel> {
  private final Provider<Repositories> provider;

  public PrescriptionsViewModel_Factory(Provider<Repositories> provider) {
    this.provider = provider;
  }

  @Override
  public PrescriptionsViewModel get() {
    return new PrescriptionsViewModel(provider.get());
  }

  public static PrescriptionsViewModel_Factory create(Provider<Repositories> provider) {
    // Does the same as the public constructor; both keep the provider without calling it.
    return new PrescriptionsViewModel_Factory(provider);
  }
}
