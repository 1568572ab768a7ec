/*
 * Declares a Dagger subcomponent that injects a HowItWorksDialog; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.detail.HowItWorksDialog;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface OrderSummarySubcomponent extends AndroidInjector<HowItWorksDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HowItWorksDialog> {}
}
