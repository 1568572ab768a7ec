/*
 * Injects AddPatientFragment; the Builder serves as the fragment-map factory for
 * AddPatientFragment.class and seeds that fragment before building.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.patient.AddPatientFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PatientFeatureSubcomponent extends AndroidInjector<AddPatientFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddPatientFragment> {}

}
