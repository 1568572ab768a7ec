/*
 * Declares a Dagger subcomponent that injects a RefillConfirmationDialog; its nested Builder is
 * the AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.detail.RefillConfirmationDialog;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface OrderDetailFragmentSubcomponent extends AndroidInjector<RefillConfirmationDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RefillConfirmationDialog> {}
}
