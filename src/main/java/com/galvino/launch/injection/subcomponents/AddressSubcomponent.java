/*
 * Declares a Dagger subcomponent that injects an AddressSelectionFragment; its nested Builder is
 * the AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.address.AddressSelectionFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddressSubcomponent extends AndroidInjector<AddressSelectionFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddressSelectionFragment> {}
}
