/*
 * Dagger subcomponent that injects a PatientsPrescriptionsActivity. Its AndroidInjector.Builder
 * seeds each new subcomponent with the activity instance being injected.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions.PatientsPrescriptionsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PatientsPrescriptionsSubcomponent extends AndroidInjector<PatientsPrescriptionsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PatientsPrescriptionsActivity> {
    }
}
