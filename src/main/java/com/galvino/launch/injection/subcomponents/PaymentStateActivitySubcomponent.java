/*
 * Injects PaymentStateActivity; the Builder is registered under PaymentStateActivity.class and
 * seeds the activity instance before building this subcomponent.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.placed.PaymentStateActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PaymentStateActivitySubcomponent extends AndroidInjector<PaymentStateActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PaymentStateActivity> {}

}
