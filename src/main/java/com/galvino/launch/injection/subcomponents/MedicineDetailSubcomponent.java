/*
 * Declares a Dagger subcomponent that injects a MedicineDetailActivity; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.medicine.MedicineDetailActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MedicineDetailSubcomponent extends AndroidInjector<MedicineDetailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MedicineDetailActivity> {}
}
