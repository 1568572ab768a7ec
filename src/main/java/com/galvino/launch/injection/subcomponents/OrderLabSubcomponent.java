/*
 * Injects the OrderListFragment from the labs package. Its Builder seeds a new subcomponent with
 * each fragment instance.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.injection.labs.OrderListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface OrderLabSubcomponent extends AndroidInjector<OrderListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OrderListFragment> {
    }
}
