/*
 * Injects OrderTabsFragment; FragmentBindingModule keys this Builder by OrderTabsFragment.class,
 * so the key decides its target.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.screens.home.orders.OrderTabsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LabsFeatureSubcomponent extends AndroidInjector<OrderTabsFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OrderTabsFragment> {}

}
