/*
 * Injects PaymentStateFragment; FragmentBindingModule keys this Builder by
 * PaymentStateFragment.class as the fragment's injector factory in the map.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.placed.PaymentStateFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PlacedDetailFeatureSubcomponent extends AndroidInjector<PaymentStateFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PaymentStateFragment> {}

}
