/*
 * Injects SearchMedicineActivity; the Builder is registered under SearchMedicineActivity.class and
 * seeds that activity before building this subcomponent.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.medicine.SearchMedicineActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SearchMedicineActivitySubcomponent extends AndroidInjector<SearchMedicineActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchMedicineActivity> {}

}
