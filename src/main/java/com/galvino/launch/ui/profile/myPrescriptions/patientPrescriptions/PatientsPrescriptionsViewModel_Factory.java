/*
 * Creates a PatientsPrescriptionsViewModel from a Repositories Provider that is asked for its
 * value only when get() runs.
 */
package com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions;

import com.galvino.launch.repository.Repositories;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PatientsPrescriptionsViewModel_Factory implements Factory<PatientsPrescriptionsViewModel> {
  private final Provider<Repositories> provider;

  public PatientsPrescriptionsViewModel_Factory(Provider<Repositories> provider) {
    this.provider = provider;
  }

  @Override
  public PatientsPrescriptionsViewModel get() {
    // Each call builds a new view model, and whether they share one Repositories depends on what
    // the provider returns.
    return new PatientsPrescriptionsViewModel(provider.get());
  }

  public static PatientsPrescriptionsViewModel_Factory create(
      Provider<Repositories> provider) {
    // Does the same as the constructor: it stores the provider without calling it.
    return new PatientsPrescriptionsViewModel_Factory(provider);
  }
}
