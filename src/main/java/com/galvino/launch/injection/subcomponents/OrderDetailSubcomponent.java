/*
 * Subcomponent that injects an OrderDetailActivity. Its Builder, an AndroidInjector.Builder, takes
 * the activity instance as the seed.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.detail.OrderDetailActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface OrderDetailSubcomponent extends AndroidInjector<OrderDetailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OrderDetailActivity> {
    }
}
