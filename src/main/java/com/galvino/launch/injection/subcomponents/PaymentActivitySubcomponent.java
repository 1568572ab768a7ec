/*
 * Injects PaymentActivity; ActivityBindingModule binds this Builder as the Factory under
 * PaymentActivity.class in the activity map.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.payment.PaymentActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PaymentActivitySubcomponent extends AndroidInjector<PaymentActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PaymentActivity> {}

}
