/*
 * Injects AddShippingAddressActivity; the nested Builder, registered under
 * AddShippingAddressActivity.class, receives the activity instance and then builds this
 * subcomponent.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.address.AddShippingAddressActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddShippingAddressActivitySubcomponent extends AndroidInjector<AddShippingAddressActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddShippingAddressActivity> {}

}
