/*
 * Injects the order.list OrderListFragment, which FragmentBindingModule keys by its full name to
 * keep it apart from the same-named labs class.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.order.list.OrderListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface OrderFeatureSubcomponent extends AndroidInjector<OrderListFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OrderListFragment> {}

}
