/*
 * Injects RequestOtpFragment; FragmentBindingModule keys this Builder by RequestOtpFragment.class,
 * so the type argument and the key must agree.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.injection.members.RequestOtpFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CheckoutFeatureSubcomponent extends AndroidInjector<RequestOtpFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RequestOtpFragment> {}

}
