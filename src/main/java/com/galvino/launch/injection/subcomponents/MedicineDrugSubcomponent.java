/*
 * Declares a Dagger subcomponent that injects a MedicineDrugActivity; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.medicine.MedicineDrugActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MedicineDrugSubcomponent
        extends AndroidInjector<MedicineDrugActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MedicineDrugActivity> {}
}
