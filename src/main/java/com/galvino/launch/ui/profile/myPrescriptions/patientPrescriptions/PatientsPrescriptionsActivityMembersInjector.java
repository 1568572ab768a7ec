/*
 * Sets the single ViewModelProvider.Factory field of a PatientsPrescriptionsActivity by direct
 * assignment, null included. Because injectMembers throws UnsupportedOperationException,
 * injectViewModelFactory is the only way this injector fills the field.
 */
package com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class PatientsPrescriptionsActivityMembersInjector implements MembersInjector<PatientsPrescriptionsActivity> {
  public static void injectViewModelFactory(PatientsPrescriptionsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(PatientsPrescriptionsActivity instance) {
    throw new UnsupportedOperationException();
  }
}
