/*
 * Declares a Dagger subcomponent that injects a CouponDialogFragment; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.detail.CouponDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface OrderDetailActivitySubcomponent extends AndroidInjector<CouponDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CouponDialogFragment> {}
}
