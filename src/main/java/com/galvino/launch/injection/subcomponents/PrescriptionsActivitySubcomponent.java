/*
 * Injects PrescriptionsActivity; the Builder is bound as the activity-map Factory under
 * PrescriptionsActivity.class and takes the activity instance before building this subcomponent.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.profile.myPrescriptions.prescriptions.PrescriptionsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PrescriptionsActivitySubcomponent extends AndroidInjector<PrescriptionsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PrescriptionsActivity> {}

}
