/*
 * Subcomponent that injects AddPatientActivity; ActivityBindingModule widens its Builder to a
 * Factory keyed by AddPatientActivity.class.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.patient.AddPatientActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddPatientActivitySubcomponent extends AndroidInjector<AddPatientActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddPatientActivity> {}

}
