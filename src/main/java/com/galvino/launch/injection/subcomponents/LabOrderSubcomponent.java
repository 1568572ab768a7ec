/*
 * Declares a Dagger subcomponent that injects a RefillOrderListFragment; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.refill.RefillOrderListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LabOrderSubcomponent extends AndroidInjector<RefillOrderListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RefillOrderListFragment> {}
}
