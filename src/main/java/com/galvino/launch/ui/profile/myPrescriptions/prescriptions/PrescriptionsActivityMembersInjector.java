/*
 * Sets the ViewModelProvider.Factory field of a PrescriptionsActivity by direct assignment,
 * storing null as given. Because injectMembers throws UnsupportedOperationException, calling
 * injectViewModelFactory is the only way this injector fills the field.
 */
package com.galvino.launch.ui.profile.myPrescriptions.prescriptions;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class PrescriptionsActivityMembersInjector implements MembersInjector<PrescriptionsActivity> {
  public static void injectViewModelFactory(PrescriptionsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(PrescriptionsActivity instance) {
    throw new UnsupportedOperationException();
  }
}
