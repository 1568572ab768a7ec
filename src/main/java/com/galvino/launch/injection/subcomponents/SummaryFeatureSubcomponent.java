/*
 * Injects OrderSummaryFragment; FragmentBindingModule files this Builder under
 * OrderSummaryFragment.class as the fragment's injector factory.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.summary.OrderSummaryFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SummaryFeatureSubcomponent extends AndroidInjector<OrderSummaryFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OrderSummaryFragment> {}

}
