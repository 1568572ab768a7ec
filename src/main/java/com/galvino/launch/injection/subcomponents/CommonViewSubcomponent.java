/*
 * Injects UploadPrescriptionSheet; FragmentBindingModule files the Builder under
 * UploadPrescriptionSheet.class as that sheet's injector factory.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.common.UploadPrescriptionSheet;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CommonViewSubcomponent extends AndroidInjector<UploadPrescriptionSheet> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UploadPrescriptionSheet> {}

}
