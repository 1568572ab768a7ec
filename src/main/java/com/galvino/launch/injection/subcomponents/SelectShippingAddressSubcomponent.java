/*
 * Declares a Dagger subcomponent that injects a SelectShippingAddressActivity; its nested Builder
 * is the AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.address.SelectShippingAddressActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelectShippingAddressSubcomponent extends AndroidInjector<SelectShippingAddressActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectShippingAddressActivity> {}
}
