/*
 * Injects ShippingAddressFragment; FragmentBindingModule files its Builder under
 * ShippingAddressFragment.class, so it serves only that exact fragment class.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.address.ShippingAddressFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddressFeatureSubcomponent extends AndroidInjector<ShippingAddressFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShippingAddressFragment> {}

}
