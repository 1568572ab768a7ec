/*
 * Injects CartFragment; FragmentBindingModule binds the Builder as the Factory under
 * CartFragment.class in the fragment injector map.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.cart.CartFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CartFeatureSubcomponent extends AndroidInjector<CartFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CartFragment> {}

}
