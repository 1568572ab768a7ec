/*
 * Subcomponent that injects an OrderSummaryActivity. Dagger generates its Builder, which accepts
 * the activity as the seed instance.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.summary.OrderSummaryActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface OrderSummarySubcomponent2 extends AndroidInjector<OrderSummaryActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OrderSummaryActivity> {
    }
}
