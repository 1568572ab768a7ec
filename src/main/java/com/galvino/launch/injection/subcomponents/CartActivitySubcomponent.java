/*
 * Injects CartActivity; its Builder becomes the activity-map factory keyed by CartActivity.class
 * and is typed to that same class.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.cart.CartActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CartActivitySubcomponent extends AndroidInjector<CartActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CartActivity> {}

}
